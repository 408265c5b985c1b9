/*
 * Shows a courseware document in a WebFileView and offers a separate download of the same file to
 * local storage. For type "2" a local path from the intent is shown directly. Otherwise, or when
 * that file is missing, the presenter fetches courseware details, onCoursewareInfoSuccess asks it
 * to fetch the file, and onDownloadFileSuccess displays it. The download button goes through
 * setButDownload and setDownload, which write a row in the greenDAO courseware table and queue a
 * DownloadHelper task. The receiver registered in onCreate updates that row when the download
 * finishes, and isDownload is shared across these paths to block a second concurrent download.
 */
package com.lorravik.jmm.ui.school.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.evletor.library.download.DownloadHelper;
import com.evletor.library.download.FileInfo;
import com.evletor.library.utils.ButtonUtils;
import com.evletor.library.utils.RLog;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.ToastUtils;
import com.evletor.library.widget.PromptDialog;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.db.JmmCoursewareDownload;
import com.lorravik.jmm.greendao.greendao.JmmCoursewareDownloadDao;
import com.lorravik.jmm.ui.App;
import com.lorravik.jmm.ui.school.HttpActivity;
import com.lorravik.jmm.ui.school.bean.CoursewareDetailInfo;
import com.lorravik.jmm.ui.school.bean.CoursewareInfo;
import com.lorravik.jmm.ui.school.presenter.FileBrowserContract;
import com.lorravik.jmm.ui.school.presenter.FileBrowserPresenter;
import com.lorravik.jmm.utils.FilePath;
import com.lorravik.jmm.widget.WebFileView;
import com.utils.BarUtil;
import com.utils.WaitInfoDialog;
import com.utils.httpinterface.HttpCallBack;
import com.utils.httpinterface.InsNovate;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.Query;

public class FileBrowserActivity extends HttpActivity implements View.OnClickListener, FileBrowserContract.View {
    /**
     * Broadcast action passed to DownloadHelper.addTask and also used as the receiver's only
     * filter action, so status broadcasts for tasks started here reach this activity.
     */
    private static final String Browser_Details = "BrowserDetails";
    private WebFileView webFileView;
    private String filePath;
    private String type;
    private String coursewareId = "";
    /**
     * True while no download started here is running; setDownload clears it, and the receiver sets
     * it back on finish or failure.
     */
    private boolean isDownload = true;
    private ImageView downloadResource;
    private JmmCoursewareDownloadDao dao;
    private DownloadHelper mDownloadHelper;
    /**
     * Filled only by onCoursewareInfoSuccess; on the type "2" path with an existing local file it
     * stays null, so download taps do nothing.
     */
    private CoursewareInfo courseware;
    private WaitInfoDialog waitDialog;
    /**
     * Assigned only through setPresenter.
     */
    private FileBrowserContract.Presenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_file_browsr);
        BarUtil.setColor(this, -1, 0);
        BarUtil.setLightMode(this);

        dao = App.getApplication().getJmmCoursewareDownloadDao();
        mDownloadHelper = DownloadHelper.getInstance();
        initView();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Browser_Details);
        // Registered here and unregistered in onDestroy.
        registerReceiver(receiver, intentFilter);
    }

    public void initView() {
        findViewById(R.id.back).setOnClickListener(this);
        downloadResource = (ImageView) findViewById(R.id.downloadResource);
        downloadResource.setOnClickListener(this);
        webFileView = (WebFileView) findViewById(R.id.webFileView);
        Intent intent = getIntent();
        if (intent != null) {
            filePath = intent.getStringExtra("filePath");
            coursewareId = intent.getStringExtra("courseId");
            type = intent.getStringExtra("type");
        }


        // The new object is not kept; presenter is used just below and is only ever assigned in
        // setPresenter, so these calls depend on that assignment having happened by now.
        new FileBrowserPresenter(this);
        // For type "2" the download button is hidden and the local file is tried first; a missing
        // file falls back to the same network path the other types use.
        if (type.equals("2")) {
            downloadResource.setVisibility(View.GONE);
            File file = new File(filePath);
            if (file.exists()) {
                webFileView.displayFile(file);
            } else {
                Toast.makeText(FileBrowserActivity.this, "文件不存在", Toast.LENGTH_SHORT).show();
                presenter.getCoursewareInfo(coursewareId);
            }
        } else {
            presenter.getCoursewareInfo(coursewareId);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.downloadResource:
                // Ignored until courseware details have arrived, and for rapid repeated taps.
                if (!ButtonUtils.isFastDoubleClick() && courseware != null) {
                    setButDownload();
                }
                break;
        }
    }

    /**
     * True when at least one row exists for the current courseware id. setDownloadDao writes that
     * row as soon as a download starts, so this also holds for a download that has not finished
     * yet.
     */
    private boolean isEcho() {
        Query query = dao.queryBuilder()
                .where(JmmCoursewareDownloadDao.Properties.Courseware_id.eq(courseware.getCoursewareId()))
                .orderAsc(JmmCoursewareDownloadDao.Properties.Id).build();
        List list = query.list();
        if (list.size() > 0) {
            return true;
        }
        return false;
    }

    private void setButDownload() {
        // A download value of 0 blocks saving; onCoursewareInfoSuccess also hides the button in
        // that case.
        if (courseware.getDownload() == 0) {
            ToastUtils.Toast(this, "当前课件不可以下载");
            return;
        }
        if (isDownload) {
            // With an existing row the user must confirm first; dialog id 1 restarts the download,
            // and id 0 does nothing.
            if (isEcho()) {
                PromptDialog promptDialog = new PromptDialog(this, "该文件已下载，是否重新下载", new PromptDialog.OnDialogClickListener() {
                    @Override
                    public void clickListener(String buttonName, int dialogId) {
                        switch (dialogId) {
                            case 0:
                                break;
                            case 1:
                                setDownload();
                                break;
                        }
                    }
                });
                promptDialog.showDialog();
            } else {
                setDownload();
            }
        } else {
            ToastUtils.Toast(this, "正在下载中");
        }
    }

    private void setDownload() {
        try {
            // With no remote path there is nothing to queue, so the flag is left untouched.
            if (StringUtil.isBlank(courseware.getCoursePath())) {
                ToastUtils.Toast(this, "下载失败，没有下载地址");
                return;
            }
            // The flag is cleared before the row is written, so a newly inserted row is saved with
            // false.
            isDownload = false;
            // The target is the app's "jmm" directory with the courseware name as file name, so
            // downloading the same courseware again targets the same file.
            File file = new File(FilePath.getFilePath(this, "jmm"), courseware.getCoursewareName());

            setDownloadDao(isDownload, file.getPath());

            // The third argument is the same action the receiver filters on.
            mDownloadHelper.addTask(courseware.getCoursePath(), file, Browser_Details)
                    .submit(this);
            ToastUtils.Toast(this, "开始下载");
        } catch (Exception e) {
            isDownload = true;
            ToastUtils.Toast(this, "下载失败");
        }

    }

    /**
     * Keeps one row per courseware id. With no row, a new one is inserted with the given flag.
     * Otherwise the first row by Id is overwritten with the current details and path, and the flag
     * can only be raised. For example, starting a download (false) over a row saved as true keeps
     * true, and the finish broadcast (true) sets true.
     */
    private void setDownloadDao(boolean download, String path) {
        Query query = dao.queryBuilder()
                .where(JmmCoursewareDownloadDao.Properties.Courseware_id.eq("" + courseware.getCoursewareId()))
                .orderAsc(JmmCoursewareDownloadDao.Properties.Id).build();
        if (query.list().size() == 0) {
            dao.insert(new JmmCoursewareDownload(null, "" + courseware.getCoursewareId(), courseware.getCoursewareName(), "" + courseware.getCreateDate(), courseware.getCoursePath(), courseware.getType(), path, download));
        } else {
            JmmCoursewareDownload jmmCoursewareDownload;
            // Reusing the existing row's Id makes update target that row instead of adding a
            // second one.
            dao.update(jmmCoursewareDownload = new JmmCoursewareDownload(((JmmCoursewareDownload) query.list().get(0)).getId(), "" + courseware.getCoursewareId(), courseware.getCoursewareName(), "" + courseware.getCreateDate(), courseware.getCoursePath(), courseware.getType(), path, download ? download : ((JmmCoursewareDownload) query.list().get(0)).getIsDownload()));
        }
    }

    /**
     * Only status 46 and 47 are acted on; any other status broadcast is ignored. On finish the flag
     * is reset and the row is marked done with the path the download reports; on failure only the
     * flag is reset.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null != intent) {
                String action = intent.getAction();
                switch (action) {
                    case Browser_Details:
                        FileInfo bean = (FileInfo) intent.getSerializableExtra("yaoxiaowen_download_extra");
                        // 46: download finished
                        if (bean.getDownloadStatus() == 46) {
                            RLog.e("FileInfo", bean.getFilePath());
                            isDownload = true;
                            // The path reported by the broadcast replaces the one stored when the
                            // download began.
                            setDownloadDao(isDownload, bean.getFilePath());
                            ToastUtils.Toast(FileBrowserActivity.this, "下载完成");
                        } else if (bean.getDownloadStatus() == 47) {
                            // 47: download failed, so a new tap may start it again
                            isDownload = true;
                        }
                        break;
                }
            }
        }
    };


    @Override
    protected void onDestroy() {
        if (webFileView != null) {
            // Stops the file viewer before the activity is torn down.
            webFileView.onStopDisplay();
        }

        // Exceptions from unregistering are swallowed, so super.onDestroy still runs.
        try {
            unregisterReceiver(receiver);
        } catch (Exception e) {
        }

        super.onDestroy();

    }

    /**
     * The extra keys here must match the ones initView reads: filePath, courseId and type.
     */
    public static void startActivity(Context context, String filePath, String coursewareId, String courseType) {
        Intent intent = new Intent(context, FileBrowserActivity.class);
        intent.putExtra("filePath", filePath);
        intent.putExtra("courseId", coursewareId);
        intent.putExtra("type", courseType);
        context.startActivity(intent);
    }

    @Override
    public void onDownloadFileSuccess(String filePath) {
        // waitDialog was created in onCoursewareInfoSuccess just before this fetch was requested.
        waitDialog.dismiss();
        Log.i("文件路径：", filePath);
        // Type "1" and the type "2" fallback display the fetched file.
        if (type.equals("1") || type.equals("2")) {
            File file = new File(filePath);
            if (file.exists()) {
                webFileView.displayFile(file);
            } else {
                Toast.makeText(FileBrowserActivity.this, "文件不存在", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onCoursewareInfoSuccess(CoursewareDetailInfo courseware) {
        // Storing the courseware is what lets the download button's click handler act.
        this.courseware = courseware.getCourseware();
        if (courseware.getCourseware().getDownload() == 0) {
            downloadResource.setVisibility(View.GONE);
        } else {
            downloadResource.setVisibility(View.VISIBLE);
        }
        // The dialog stays up until onDownloadFileSuccess or onNetError dismisses it.
        waitDialog = new WaitInfoDialog(this);
        waitDialog.show();
        presenter.downloadFile(courseware.getCourseware().getCoursePath());
        // Reported whether or not the file fetch later succeeds.
        addCount("" + courseware.getCourseware().getCoursewareId());
    }

    @Override
    public void onNetError(String msg) {
        // Null when the error comes from getCoursewareInfo, before any dialog exists.
        if (waitDialog != null) {
            waitDialog.dismiss();
        }
        Toast.makeText(FileBrowserActivity.this, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void setPresenter(FileBrowserContract.Presenter presenter) {
        this.presenter = presenter;

    }

    /**
     * Posts userId, type "3" and the given id to the addTime endpoint. The reply is only logged
     * and failures are ignored, so displaying the file never waits on this.
     */
    private void addCount(String liveId) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", JmmConfig.getUser().getUserId());
        map.put("type", "3");
        map.put("typeId", liveId);
        InsNovate.getNovate().rxPost(Url.addTime.getUrl(), map, new HttpCallBack(String.class) {
            @Override
            public void onSuccess(Object o) {
                Log.i("addTime", o.toString());
            }

            @Override
            public void onFail(String message) {

            }
        });
    }
}
