// Stand-in for the app's API server: the endpoints of the core area (old home tab, content, settings, old mall), computed from core.json and the form fields.
package server;

import java.util.Map;

class CoreApi {

    static void register(Map<String, Server.Handler> routes) {
    }
}
