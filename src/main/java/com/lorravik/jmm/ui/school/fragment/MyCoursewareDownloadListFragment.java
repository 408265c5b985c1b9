/*
 * Lists the courseware download records stored in the local greenDAO table, and lets the user
 * open, download or delete each one. getData reloads every record into the adapter. Binding a row
 * in convert registers that row's progress views in parentList under the record's file path.
 * Tapping a record that is not downloaded saves its target path through setDownloadDao and submits
 * a DownloadHelper task tagged with the Browser_Details action, which the receiver registered in
 * initView listens for. Each broadcast reaches updateTextview, which finds the rows by file path,
 * moves their progress bar and, on completion, marks the record downloaded and reloads the list.
 * The receiver is unregistered in onDestroy, so initView must have run before that.
 */
package com.lorravik.jmm.ui.school.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evletor.library.download.DownloadHelper;
import com.evletor.library.download.FileInfo;
import com.evletor.library.utils.ButtonUtils;
import com.evletor.library.utils.RLog;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.ToastUtils;
import com.evletor.library.widget.PromptDialog;
import com.lorravik.jmm.R;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.db.JmmCoursewareDownload;
import com.lorravik.jmm.greendao.greendao.JmmCoursewareDownloadDao;
import com.lorravik.jmm.ui.App;
import com.lorravik.jmm.ui.BaseFragment;
import com.lorravik.jmm.ui.school.activity.FileBrowserActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

public class MyCoursewareDownloadListFragment extends BaseFragment {

    private RecyclerView recyclerview;
    private CoursewareDownloadListAdapter adapter;
    private DownloadHelper mDownloadHelper;
    private JmmCoursewareDownloadDao dao;
    private List<JmmCoursewareDownload> list;

    public static MyCoursewareDownloadListFragment getInstance() {
        MyCoursewareDownloadListFragment mfragment = new MyCoursewareDownloadListFragment();
        return mfragment;
    }

    /**
     * Reloads from the table each time this page becomes visible to the user. It does so only once
     * initView has created the adapter and dao, because the pager can call this before the view
     * exists.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            if (adapter != null && dao != null) {
                getData();
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_download, container, false);
        return view;
    }

    /**
     * Also reloads on resume, for example when returning from FileBrowserActivity, with the same
     * guard as setUserVisibleHint.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null && dao != null) {
            getData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(receiver);
    }

    /**
     * Reads every record with no filter or ordering and hands the list to the adapter. The empty
     * view is set only when nothing is stored.
     */
    private void getData() {
        QueryBuilder<JmmCoursewareDownload> qb = dao.queryBuilder();
        Query build = qb.build();
        list = build.list();
        adapter.setNewData(list);
        if (list.size() == 0) {
            adapter.setEmptyView(getEmptyView());
        }
        // Clears the path-to-row registry after the new data is set. The rebinding that setNewData
        // schedules runs convert again, which refills parentList with entries for the current rows
        // only.
        parentList.clear();
    }

    /**
     * Builds a fresh empty-state view on each call, titled with the no-data text. The image is
     * looked up but left as the layout sets it.
     */
    private View getEmptyView() {
        View view = View.inflate(getActivity(), R.layout.view_image_empty, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        ImageView image_empty = (ImageView) view.findViewById(R.id.image_empty);
        tv_title.setText("暂无数据");
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    /**
     * Wires up the table, the download helper, the list, the click handlers and the broadcast
     * receiver. It runs from onViewCreated, and only after it has run do the adapter and dao
     * guards in getData's callers pass.
     */
    private void initView(View view) {
        dao = App.getApplication().getJmmCoursewareDownloadDao();
        mDownloadHelper = DownloadHelper.getInstance();
        recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
        // The click handler toggles the layouts inside the clicked row view itself.
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new CoursewareDownloadListAdapter();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rapid repeat taps are dropped, so a single tap sequence cannot submit the same
                // download twice.
                if (ButtonUtils.isFastDoubleClick()) {
                    return;
                }
                JmmCoursewareDownload coursewareDownload = (JmmCoursewareDownload) adapter.getData().get(position);
                // Nothing happens for a logged-out user. A row opens in FileBrowserActivity only
                // when the record is flagged downloaded and its path is still an existing regular
                // file. A flagged record whose file has been removed is downloaded again instead.
                if (JmmConfig.isLogin()) {
                    if (coursewareDownload.getIsDownload() && isFile(coursewareDownload.getPath())) {
                        FileBrowserActivity.startActivity(getActivity(), coursewareDownload.getPath(), coursewareDownload.getCourseware_id(), "2");
                    } else {
                        // The clicked view is this row's item view, so its own layouts are toggled.
                        view.findViewById(R.id.layout_1).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.layout_2).setVisibility(View.GONE);
                        setDownload(coursewareDownload);
                    }
                }
            }
        });
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Returning true consumes the long press even when it is dropped, so it never
                // falls through to the short-click handler.
                if (ButtonUtils.isFastDoubleClick()) {
                    return true;
                }
                JmmCoursewareDownload coursewareDownload = (JmmCoursewareDownload) adapter.getData().get(position);
                try {
                    PromptDialog promptDialog = new PromptDialog(mContext, "是否删除" + coursewareDownload.getCourseware_name(), new PromptDialog.OnDialogClickListener() {
                        @Override
                        public void clickListener(String text, int position) {
                            // The dialog reports a button index: 0 does nothing and 1 deletes.
                            // This inner position shadows the row position of the enclosing
                            // method.
                            switch (position) {
                                case 0:

                                    break;
                                case 1:
                                    // Deletes the database row first, then the file at its stored
                                    // path. It then reloads the whole table, so the removed row
                                    // disappears and rebinding rebuilds parentList.
                                    dao.delete(coursewareDownload);
                                    File file = new File(coursewareDownload.getPath());
                                    deleteFile(file);
                                    QueryBuilder<JmmCoursewareDownload> qb = dao.queryBuilder();
                                    Query build = qb.build();
                                    list = build.list();
                                    adapter.setNewData(list);
                                    adapter.notifyDataSetChanged();
                                    parentList.clear();
                                    break;
                            }

                        }
                    });
                    promptDialog.showDialog();
                } catch (Exception error) {

                }
                return true;
            }
        });
        recyclerview.setAdapter(adapter);
        getData();
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction(Browser_Details);
        getActivity().registerReceiver(receiver, intentfilter);
    }


    /**
     * Returns true only for an existing regular file; a missing path or a directory gives false.
     */
    public boolean isFile(String str) {
        File file = new File(str);
        if (!file.exists()) {
            return false;
        }
        if (file.isFile()) {
            return true;
        }
        return false;
    }


    /**
     * Rejects a blank URL, builds the target as JMM/<courseware name> under external storage, and
     * refuses any name that resolves outside that folder. Any exception, including a canonical
     * path failure in isInsideDir, ends in the generic failure toast, and no task is submitted.
     */
    private void setDownload(JmmCoursewareDownload coursewareDownload) {
        try {
            if (StringUtil.isBlank(coursewareDownload.getCourseware_url())) {
                ToastUtils.Toast(mContext, "下载失败，没有下载地址");
                return;
            }
            File storageDirectory = Environment.getExternalStorageDirectory();
            File newFile = new File(storageDirectory, "/JMM/");
            if (!newFile.exists()) {
                newFile.mkdir();
            }
            File file = new File(newFile, coursewareDownload.getCourseware_name());
            // The file name comes from the record, so a name such as ../x.pdf would resolve to the
            // storage root. This check keeps the file inside the JMM folder.
            if (!isInsideDir(newFile, file)) {
                ToastUtils.Toast(mContext, "下载失败");
                return;
            }
            RLog.e("CollegeVideoDetailsActivity", "name=" + coursewareDownload.getCourseware_name() + ";path=" + file.getPath());

            // The path is stored with the downloaded flag off before the task starts, so a later
            // completion broadcast can update the same record by courseware id.
            setDownloadDao(coursewareDownload.getCourseware_id(), false, file.getPath());

            // The task carries the same action the receiver filters on, so progress for this file
            // arrives through updateTextview.
            mDownloadHelper.addTask(coursewareDownload.getCourseware_url(), file, Browser_Details).submit(mContext);

            ToastUtils.Toast(mContext, "开始下载");

        } catch (Exception e) {
            ToastUtils.Toast(mContext, "下载失败");
        }
    }

    /**
     * Compares canonical paths, which resolve .. segments and symbolic links. The trailing
     * separator stops a sibling folder from matching. With dir /a/JMM, /a/JMM/f.pdf passes,
     * /a/JMM2/f.pdf fails, and /a/JMM/../f.pdf, canonical /a/f.pdf, also fails.
     */
    private boolean isInsideDir(File dir, File file) throws IOException {
        String dirPath = dir.getCanonicalPath();
        if (!dirPath.endsWith(File.separator)) {
            dirPath = dirPath + File.separator;
        }
        return file.getCanonicalPath().startsWith(dirPath);
    }

    /**
     * Deletes only an existing regular file, then shows the success toast. Null input, missing
     * paths and directories are skipped silently.
     */
    public void deleteFile(java.io.File file) {
        if (file != null && file.exists()) {
            if (file.isFile()) {
                file.delete();
                ToastUtils.Toast(mContext, "删除成功");
            }
        }
    }

    /**
     * Binds one record per row from item_courseware_download_list. convert also keeps parentList
     * in step with the record each row view currently shows.
     */
    public class CoursewareDownloadListAdapter extends BaseQuickAdapter<JmmCoursewareDownload, BaseViewHolder> {

        public CoursewareDownloadListAdapter() {
            super(R.layout.item_courseware_download_list);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, JmmCoursewareDownload bean) {
            TextView tv_title = (TextView) baseViewHolder.getView(R.id.tv_title);
            TextView fileTime = (TextView) baseViewHolder.getView(R.id.fileTime);
            ImageView fileImg = (ImageView) baseViewHolder.getView(R.id.fileImg);
            LinearLayout layout_1 = (LinearLayout) baseViewHolder.getView(R.id.layout_1);
            LinearLayout layout_2 = (LinearLayout) baseViewHolder.getView(R.id.layout_2);
            ProgressBar parentPanel = (ProgressBar) baseViewHolder.getView(R.id.parentPanel);
            // Row views are recycled, so an entry that already holds this row's layout_1 belongs
            // to an earlier record. Removing it keeps each row view listed once, under the path it
            // now shows. Iterating backwards keeps the indexes valid while removing.
            for (int i = parentList.size() - 1; i >= 0; i--) {
                if (parentList.get(i).layout_1 == layout_1) {
                    parentList.remove(i);
                }
            }
            parentList.add(new VideoDownloal(layout_1, layout_2, parentPanel, bean.getPath(), bean.getCourseware_id()));
            tv_title.setText(bean.getCourseware_name());
            fileTime.setText(StringUtil.getStringMMddHHmm(bean.getCreate_date()));
            // A downloaded record whose file is present hides both layouts. Otherwise layout_2
            // shows, and layout_1, which updateTextview reveals during progress, stays hidden.
            if (bean.getIsDownload() && isFile(bean.getPath())) {
                layout_1.setVisibility(View.GONE);
                layout_2.setVisibility(View.GONE);
            } else {
                layout_1.setVisibility(View.GONE);
                layout_2.setVisibility(View.VISIBLE);
            }
            // Type codes 1 to 4 pick the ppt, word, pdf and excel icons. Any other value leaves
            // the icon as the recycled view last had it.
            switch (bean.getType()) {
                case "1":
                    fileImg.setImageResource(R.drawable.file_type_ppt);
                    break;
                case "2":
                    fileImg.setImageResource(R.drawable.file_type_word);
                    break;
                case "3":
                    fileImg.setImageResource(R.drawable.file_type_pdf);
                    break;
                case "4":
                    fileImg.setImageResource(R.drawable.file_type_excel);
                    break;

            }

        }


    }

    /**
     * Row view holders, matched to broadcasts by file path.
     */
    ArrayList<VideoDownloal> parentList = new ArrayList<>();

    /**
     * Holds one bound row's two layouts and progress bar. They are keyed by the record path that
     * broadcasts are matched against and by the courseware id used to update the record on
     * completion.
     */
    public class VideoDownloal {
        public LinearLayout layout_1;
        public LinearLayout layout_2;
        public ProgressBar parentPanel;
        public String path;
        public String video_id;

        public VideoDownloal(LinearLayout layout_1, LinearLayout layout_2, ProgressBar parentPanel, String path, String video_id) {
            this.layout_1 = layout_1;
            this.layout_2 = layout_2;

            this.parentPanel = parentPanel;
            this.path = path;
            this.video_id = video_id;
        }
    }


    /**
     * Broadcast action shared by the tasks submitted in setDownload and the receiver filter
     * registered in initView.
     */
    private static final String Browser_Details = "BrowserDetails";
    /**
     * Handles only Browser_Details intents and forwards their FileInfo extra to updateTextview.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                switch (action) {
                    case Browser_Details:
                        FileInfo fileInfo = (FileInfo) intent.getSerializableExtra("yaoxiaowen_download_extra");
                        updateTextview(fileInfo);
                        break;
                }
            }
        }
    };

    /**
     * Updates every registered row whose path equals the broadcast file path. Progress is position
     * divided by size, scaled to 0–100; for example, 512 bytes of 2048 gives 0.25 and a progress
     * of 25.
     */
    private void updateTextview(FileInfo fileInfo) {
        for (int i = 0; i < parentList.size(); i++) {
            if (fileInfo.getFilePath().equals(parentList.get(i).path)) {
                parentList.get(i).layout_1.setVisibility(View.VISIBLE);
                parentList.get(i).layout_2.setVisibility(View.GONE);

                parentList.get(i).parentPanel.setProgress((int) (((float) (fileInfo.getDownloadLocation() * 1.0 / fileInfo.getSize())) * 100));
                // 46: download finished
                if (fileInfo.getDownloadStatus() == 46) {

                    if (fileInfo.getDownloadStatus() == 46) {
                        parentList.get(i).layout_1.setVisibility(View.GONE);
                        ToastUtils.Toast(mContext, "下载完成");
                        // On completion the record is flagged downloaded with the broadcast path.
                        // getData then clears parentList, so the loop ends after this row.
                        setDownloadDao(parentList.get(i).video_id, true, fileInfo.getFilePath());
                        getData();
                    }

                }
            }
        }
    }



    /**
     * Updates the first record, by ascending Id, whose courseware id matches, overwriting both the
     * flag and the path. When no record matches, nothing is written.
     */
    private void setDownloadDao(String video_id, boolean isDownload, String path) {
        QueryBuilder<JmmCoursewareDownload> qb = dao.queryBuilder();
        qb.where(JmmCoursewareDownloadDao.Properties.Courseware_id.eq(video_id)).orderAsc(JmmCoursewareDownloadDao.Properties.Id);
        Query build = qb.build();
        if (build.list().size() > 0) {
            JmmCoursewareDownload jmmVideoDownload = (JmmCoursewareDownload) build.list().get(0);
            jmmVideoDownload.setIsDownload(isDownload);
            jmmVideoDownload.setPath(path);
            dao.update(jmmVideoDownload);
        }
    }
}
