/*
 * Shows the locally stored video download records in a list and lets the user open, re-download or
 * delete each one. Records come from the greenDAO DAO on each refresh. Tapping a record opens the
 * detail screen if its file exists, and otherwise starts a download through DownloadHelper.
 * Progress arrives as broadcasts, which are matched by file path against parentList, a registry of
 * bound row views that the adapter fills. initView must run first, because it creates dao and
 * adapter and registers the receiver that onDestroy unregisters.
 */
package com.lorravik.jmm.ui.school.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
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
import com.evletor.library.utils.ImageLoaderUtils;
import com.evletor.library.utils.RLog;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.ToastUtils;
import com.evletor.library.widget.PromptDialog;
import com.evletor.library.widget.RoundedImageView;
import com.lorravik.jmm.R;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.db.JmmVideoDownload;
import com.lorravik.jmm.greendao.greendao.JmmVideoDownloadDao;
import com.lorravik.jmm.ui.App;
import com.lorravik.jmm.ui.BaseFragment;
import com.lorravik.jmm.ui.school.activity.CollegeVideoDetailsActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.Query;

public class MyVideoDownloadListFragment extends BaseFragment {


    private RecyclerView recyclerview;
    private VideoDownloadListAdapter adapter;


    /**
     * The last full query result handed to the adapter; it is replaced on every refresh.
     */
    private List<JmmVideoDownload> list;
    private JmmVideoDownloadDao dao;
    private DownloadHelper mDownloadHelper;


    /**
     * Maps bound row views to a record's path and video_id so broadcast progress can find the
     * on-screen row; convert adds entries and getData and delete empty it.
     */
    ArrayList<VideoDownloal> parentList = new ArrayList<>();
    /**
     * Used both as the broadcast action the receiver listens for and as the tag passed to
     * DownloadHelper.addTask, so download updates reach this fragment.
     */
    private static final String Vidoe_Details = "VidoeDetails";

    /**
     * adapter and dao stay null until initView runs, so a visibility change before the view exists
     * skips the reload.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        //判断Fragment当前界面可见且不是第一次加载数据
        if (isVisibleToUser && adapter != null && dao != null) {
            getData();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    public static MyVideoDownloadListFragment getInstance() {
        return new MyVideoDownloadListFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list_download, container, false);
    }

    /**
     * Refreshes on return so records changed elsewhere, such as by the detail screen, show up; the
     * null check covers a resume before initView.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null && dao != null) {
            getData();
        }
    }


    /**
     * Pairs with the registerReceiver call in initView, which uses the same activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(receiver);
    }

    /**
     * 获取数据
     */
    private void getData() {
        // Loads every record with no filter or ordering, so rows appear in the DAO's default
        // order.
        list = dao.queryBuilder().build().list();
        adapter.setNewData(list);
        // The empty view is only set when there are no rows; a non-empty result leaves the
        // adapter's data to show instead.
        if (list.size() == 0) {
            adapter.setEmptyView(getEmptyView());
        }
        // Drops the old row registrations; convert adds a fresh entry for each row it binds from
        // the new data.
        parentList.clear();
    }

    /**
     * Builds the placeholder view shown when there are no records; only its title text is set.
     */
    private View getEmptyView() {
        View mView;
        mView = View.inflate(getActivity(), R.layout.view_image_empty, null);
        TextView tv_title = (TextView) mView.findViewById(R.id.tv_title);
        ImageView imageView = (ImageView) mView.findViewById(R.id.image_empty);
        tv_title.setText("暂无数据");
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    /**
     * 初始化控件
     */
    private void initView(View view) {
        // dao and adapter are assigned here, which is what turns on the reloads guarded in
        // setUserVisibleHint and onResume.
        dao = App.getApplication().getJmmVideoDownloadDao();
        mDownloadHelper = DownloadHelper.getInstance();
        recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new VideoDownloadListAdapter();
        // A tap does nothing when it comes too soon after a previous one or when the user is
        // logged out.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!ButtonUtils.isFastDoubleClick()) {
                    JmmVideoDownload jmmVideoDownload = ((List<JmmVideoDownload>) adapter.getData()).get(position);
                    if (JmmConfig.isLogin() == true) {
                        // A record counts as downloaded only if its flag is set and its path names
                        // an existing regular file, the same test convert uses to choose the row
                        // layout.
                        if (jmmVideoDownload.getIsDownload() == true && isFile(jmmVideoDownload.getPath())) {
                            Intent intent = new Intent(mContext, CollegeVideoDetailsActivity.class);
                            intent.putExtra("video_id", jmmVideoDownload.getVideo_id());
                            intent.putExtra("title", jmmVideoDownload.getTitle());
                            intent.putExtra("cover_url", jmmVideoDownload.getCover_url());
                            intent.putExtra("path", jmmVideoDownload.getPath());
                            intent.putExtra("create_date", jmmVideoDownload.getCreate_date());
                            intent.putExtra("clazz_name", jmmVideoDownload.getClazz_name());
                            intent.putExtra("gold_count", jmmVideoDownload.getGold_count());
                            intent.putExtra("content_url", jmmVideoDownload.getContent_url());
                            intent.putExtra("charge", jmmVideoDownload.getCharge());
                            intent.putExtra("must_listen", jmmVideoDownload.getMust_listen());
                            mContext.startActivity(intent);
                        } else {
                            // view is the tapped row, so showing layout_1 (the progress area) and
                            // hiding layout_2 gives instant feedback before the first progress
                            // broadcast.
                            view.findViewById(R.id.layout_1).setVisibility(View.VISIBLE);
                            view.findViewById(R.id.layout_2).setVisibility(View.GONE);
                            setDownload(jmmVideoDownload);
                        }
                    }
                }
            }
        });
        // Long press asks for confirmation and then removes both the database record and its file.
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                if (!ButtonUtils.isFastDoubleClick()) {
                    JmmVideoDownload jmmVideoDownload = ((List<JmmVideoDownload>) adapter.getData()).get(position);
                    //删除
                    try {
                        new PromptDialog(mContext, "是否删除" + jmmVideoDownload.getTitle() +"", new PromptDialog.OnDialogClickListener() {

                            @Override
                            public void clickListener(String text, int status) {
                                // Only status 1 deletes; -1 and any other status close the dialog
                                // without changes.
                                switch (status) {
                                    case -1:

                                        break;
                                    case 1:
                                        // The record is deleted before the list is re-queried, so
                                        // the refreshed data no longer contains it.
                                        dao.delete(jmmVideoDownload);
                                        File file = new File(jmmVideoDownload.getPath());
                                        deleteFile(file);
                                        Query<JmmVideoDownload> query = MyVideoDownloadListFragment.this.dao.queryBuilder().build();
                                        list = query.list();
                                        adapter.setNewData(list);
                                        adapter.notifyDataSetChanged();
                                        parentList.clear();
                                        break;
                                    default:
                                }
                            }
                        }).showDialog();
                    } catch (Exception e) {
                    }
                }
                // Returning true consumes the long press, so it is not also handled as a tap.
                return true;
            }
        });
        recyclerview.setAdapter(adapter);
        getData();
        // The filter matches only the Vidoe_Details action, the same tag given to every download
        // task started here.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Vidoe_Details);
        getActivity().registerReceiver(receiver, intentFilter);
    }

    //判断文件是否存在
    public boolean isFile(String strFile) {
        // Returns false both for a missing path and for a path that is a directory.
        File f = new File(strFile);
        if (!f.exists()) {
            return false;
        }
        if (f.isFile()) return true;
        return false;
    }


    /**
     * Prepares the target file, records the new path on the database record and submits the
     * download; any exception ends in a failure toast instead of propagating.
     */
    private void setDownload(JmmVideoDownload jmmVideoDownload) {
        try {
            if (!StringUtil.isBlank(jmmVideoDownload.getVideo_url())) {
                // The file name is the last URL segment; for example ".../media/abc.mp4" gives
                // "abc.mp4" under the JMM folder of external storage.
                String[] array = jmmVideoDownload.getVideo_url().split("/");
                String name = array[array.length - 1];
                File sdcardFolder = new File(Environment.getExternalStorageDirectory(), "/JMM/");
                if (!sdcardFolder.exists()) {
                    sdcardFolder.mkdir();
                }
                File file = new File(sdcardFolder, name);
                RLog.e("CollegeVideoDetailsActivity", "name=" + name + ";path=" + file.getPath());
                // Stores the new path with the downloaded flag cleared, so until a completion
                // broadcast the record is shown and tapped as not yet downloaded.
                setDownloadDao(jmmVideoDownload.getVideo_id(), false, file.getPath());
                mDownloadHelper.addTask(jmmVideoDownload.getVideo_url(), file, Vidoe_Details).submit(mContext);
                ToastUtils.Toast(mContext, "开始下载");
            } else {
                ToastUtils.Toast(mContext, "下载失败，没有视频路径");
            }
        } catch (Exception e) {
            ToastUtils.Toast(mContext, "下载失败");
        }
    }

    /**
     * 删除单个文件
     *
     * @param file 要删除的文件
     */
    public void deleteFile(File file) {
        // The success toast appears only when the file existed as a regular file; a missing file
        // or a directory is ignored silently.
        if (file != null && file.exists() && file.isFile()) {
            file.delete();
            ToastUtils.Toast(mContext, "删除成功");
        }
    }


    /**
     * Updates only the first record with this video_id, lowest Id first; if none matches, nothing
     * is written.
     */
    private void setDownloadDao(String id, boolean isDownload, String path) {
        Query<JmmVideoDownload> query = dao.queryBuilder().where(JmmVideoDownloadDao.Properties.Video_id.eq(id))
                .orderAsc(JmmVideoDownloadDao.Properties.Id).build();
        if (query.list().size() > 0) {
            JmmVideoDownload mDownload = query.list().get(0);
            mDownload.setIsDownload(isDownload);
            mDownload.setPath(path);
            dao.update(mDownload);
        }
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null != intent) {
                String action = intent.getAction();
                switch (action) {
                    case Vidoe_Details:
                        // The FileInfo carried in this extra holds the path, position, size and
                        // status that updateTextview reads.
                        FileInfo mFileInfo = (FileInfo) intent.getSerializableExtra("yaoxiaowen_download_extra");
                        updateTextview(mFileInfo);
                        break;
                }
            }
        }
    };

    /**
     * Every registered row whose stored path equals the broadcast file path is updated, so
     * duplicate registrations for one path all move together.
     */
    private void updateTextview(FileInfo info) {
        for (int i = 0; i < parentList.size(); i++) {
            if (info.getFilePath().equals(parentList.get(i).path)) {
                parentList.get(i).layout_1.setVisibility(View.VISIBLE);
                parentList.get(i).layout_2.setVisibility(View.GONE);
                // Progress is bytes done over total size; for example 250 of 1000 gives 0.25, and
                // the bar is set to 25.
                float percent = (float) ((info.getDownloadLocation() * 1.0) / (info.getSize()));
                parentList.get(i).parentPanel.setProgress((int) (percent * 100));
                // 46: download completed
                if (info.getDownloadStatus() == 46 && info.getDownloadStatus() == 46) {
                    // On completion the record is marked downloaded with the final path, and
                    // getData reloads so convert hides both layouts for that row.
                    parentList.get(i).layout_1.setVisibility(View.GONE);
                    ToastUtils.Toast(mContext, "下载完成");
                    setDownloadDao(parentList.get(i).video_id, true, info.getFilePath());
                    getData();
                }
            }
        }
    }


    /**
     * Binds one record per row and registers the row's views in parentList so download broadcasts
     * can reach them.
     */
    public class VideoDownloadListAdapter extends BaseQuickAdapter<JmmVideoDownload, BaseViewHolder> {

        public VideoDownloadListAdapter() {
            super(R.layout.item_video_download_list);
        }

        @Override
        protected void convert(BaseViewHolder helper, JmmVideoDownload jmmVideoDownload) {
            TextView tv_title = helper.getView(R.id.tv_title);
            RoundedImageView image_rounded = helper.getView(R.id.image_rounded);
            LinearLayout layout_1 = helper.getView(R.id.layout_1);
            LinearLayout layout_2 = helper.getView(R.id.layout_2);
            ProgressBar parentPanel = helper.getView(R.id.parentPanel);
            // RecyclerView reuses row views, so any older entry holding this same layout_1 is
            // removed first; otherwise one view would be tied to two records.
            for (int i = parentList.size() - 1; i >= 0; i--) {
                if (parentList.get(i).layout_1 == layout_1) {
                    parentList.remove(i);
                }
            }
            // The stored path and video_id are copied at bind time; later progress matching
            // compares against this copy.
            parentList.add(new VideoDownloal(layout_1, layout_2, parentPanel, jmmVideoDownload.getPath(), jmmVideoDownload.getVideo_id()));
            ImageLoaderUtils.loadUrl(mContext, jmmVideoDownload.getCover_url(), image_rounded);
            tv_title.setText(jmmVideoDownload.getTitle());
            // Downloaded rows hide both layouts; others show layout_2 and keep the progress area
            // hidden until a tap or broadcast reveals it.
            if (jmmVideoDownload.getIsDownload() == true && isFile(jmmVideoDownload.getPath())) {
                layout_1.setVisibility(View.GONE);
                layout_2.setVisibility(View.GONE);
            } else {
                layout_1.setVisibility(View.GONE);
                layout_2.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Holds one bound row's views together with the path and video_id used to match download
     * broadcasts to that row.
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

}
