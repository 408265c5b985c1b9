#!/usr/bin/env bash
# Run by the Maven build (maven-antrun-plugin, phase generate-sources).
#  1. unpacks every AAR dependency into target/aar/<name>/
#  2. merges each AAR's classes.jar (+ libs/*.jar) into target/classes (test-scoped AARs
#     into target/test-classes): Maven resolves AARs but puts none on a class path
#  3. runs aapt over src/main/res (+ src/main/assets) and the res/ of every AAR that has
#     resources -> R.java for the app package and for each such AAR's package
#     (--extra-packages), plus the compiled resource package target/app.ap_ for Robolectric
# Usage: android-res.sh BASEDIR BUILD_DIR MAIN_AARS TEST_AARS FRAMEWORK_RES
#        (MAIN_AARS / TEST_AARS: ':'-separated .aar paths, either may be empty)
set -euo pipefail

basedir=$1 build=$2 main_aars=$3 test_aars=$4 framework_res=$5
aar_dir=$build/aar
r_dir=$build/generated-sources/r
ap=$build/app.ap_
manifest=$basedir/src/main/AndroidManifest.xml
res=$basedir/src/main/res
assets=$basedir/src/main/assets

unpacked=()
unpack() { # $1 = ':'-separated .aar list, $2 = directory to merge their classes into
  local list aar name dir jar
  IFS=: read -r -a list <<< "$1"
  mkdir -p "$2"
  for aar in "${list[@]}"; do
    [ -n "$aar" ] || continue
    # <last groupId segment>-<file name>: android.arch.core:runtime and
    # android.arch.lifecycle:runtime are both runtime-1.1.1.aar
    name=$(basename "$(dirname "$(dirname "$(dirname "$aar")")")")-$(basename "$aar" .aar)
    dir=$aar_dir/$name
    if [ ! -f "$dir/.unpacked" ] || [ "$aar" -nt "$dir/.unpacked" ]; then
      rm -rf "$dir" && mkdir -p "$dir"
      unzip -qo "$aar" -d "$dir"
      touch "$dir/.unpacked"
    fi
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
    done
    unpacked+=("$dir")
  done
}
unpack "$main_aars" "$build/classes"
main_dirs=("${unpacked[@]+"${unpacked[@]}"}")
unpack "$test_aars" "$build/test-classes"

# App resources first (first -S wins), then every main-scope AAR that ships resources.
res_args=(-S "$res")
# the app's own R packages beside the manifest package, generated from the same resources
packages=(com.evletor.library com.jalnolia.chatroom com.netease.live com.netease.nim.uikit)
for dir in "${main_dirs[@]+"${main_dirs[@]}"}"; do
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)")
  fi
done
asset_args=()
if [ -d "$assets" ]; then asset_args=(-A "$assets"); fi
command=(aapt package -f -m --auto-add-overlay -M "$manifest" -I "$framework_res"
         "${res_args[@]}" "${asset_args[@]+"${asset_args[@]}"}"
         --extra-packages "$(IFS=:; echo "${packages[*]}")" -J "$r_dir" -F "$ap")

# Skip aapt when neither inputs nor the command changed, so that R.java keeps its
# timestamp and javac's incremental check is not tripped.
stamp=$build/aapt.command
inputs=("$manifest" "$res")
if [ -d "$assets" ]; then inputs+=("$assets"); fi
if [ -f "$ap" ] && [ "$(cat "$stamp" 2>/dev/null)" = "${command[*]}" ] \
   && [ -z "$(find "${inputs[@]}" -newer "$ap" -print -quit)" ]; then
  echo "aapt: up to date"
  exit 0
fi
rm -rf "$r_dir" "$ap" && mkdir -p "$r_dir"
echo "${command[*]}"
"${command[@]}"
echo "${command[*]}" > "$stamp"
