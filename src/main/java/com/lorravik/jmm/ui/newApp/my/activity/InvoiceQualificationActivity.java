/*
 * Shows one of three fragments in R.id.content_layout, chosen by the "status" extra, under the
 * title R.string.special_invoice. findViews reads the extra, recovers any fragments the manager
 * kept by tag, and picks the first page. Each initFragment method builds one transaction that adds
 * its fragment if needed, hides the others and shows its own. Audit callbacks link the pages: the
 * submit fragment leads to the exhibition fragment, and the examine fragment leads back to the
 * submit fragment.
 */
package com.lorravik.jmm.ui.newApp.my.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.newApp.my.fragment.ExamineInvoiceQualificationsFragment;
import com.lorravik.jmm.ui.newApp.my.fragment.ExhibitionInvoiceQualificationsFragment;
import com.lorravik.jmm.ui.newApp.my.fragment.SubmitInvoiceQualificationsFragment;

/**
 * 关联发票内容页
 */

public class InvoiceQualificationActivity extends BaseActivity{

    /**
     * Each fragment is created and added on first use, or taken back from the fragment manager by
     * its tag after recreation, then kept in its field. Later switches only
     * hide and show, so an added fragment is never added twice and keeps its state.
     */
    private SubmitInvoiceQualificationsFragment submitInvoiceQualificationsFragment;//提交专票资质
    private ExhibitionInvoiceQualificationsFragment exhibitionInvoiceQualificationsFragment;//开票资料
    private ExamineInvoiceQualificationsFragment examineInvoiceQualificationsFragment;//重新审核
    /**
     * Raw "status" extra. findViews reads it and uses it only to choose the first fragment.
     */
    private String status;//状态
    /**
     * These tags are used both by add() and by findFragmentByTag. If one changes, a recreated
     * activity would not find its restored fragment and would add a second copy.
     */
    private static final String TAG_SUBMIT = "submitInvoiceQualifications";
    private static final String TAG_EXHIBITION = "exhibitionInvoiceQualifications";
    private static final String TAG_EXAMINE = "examineInvoiceQualifications";

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_invoice_qualification;
    }

    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle(R.string.special_invoice);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void findViews() {
        // status must be non-null, because equals is called on it. "1" shows the exhibition
        // fragment, "2" or "3" the examine fragment, and any other value, such as "0", the submit
        // fragment.
        status = getIntent().getStringExtra("status");
        FragmentManager fm = getSupportFragmentManager();
        // Each lookup returns null on a fresh start, and after recreation returns the fragment the
        // manager restored. The initFragment methods therefore add only the fragments that are
        // missing.
        submitInvoiceQualificationsFragment = (SubmitInvoiceQualificationsFragment) fm.findFragmentByTag(TAG_SUBMIT);
        exhibitionInvoiceQualificationsFragment = (ExhibitionInvoiceQualificationsFragment) fm.findFragmentByTag(TAG_EXHIBITION);
        examineInvoiceQualificationsFragment = (ExamineInvoiceQualificationsFragment) fm.findFragmentByTag(TAG_EXAMINE);
        if (status.equals("1")){
            initFragment2();
        }else if(status.equals("2") || status.equals("3")){
            initFragment3();
        }else{
            initFragment1();
        }
    }
    //未提交
    private void initFragment1(){
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (submitInvoiceQualificationsFragment == null) {
            submitInvoiceQualificationsFragment = new SubmitInvoiceQualificationsFragment();
            transaction.add(R.id.content_layout, submitInvoiceQualificationsFragment, TAG_SUBMIT);
        }
        // The callback is set every time this method runs, so a fragment found by tag also
        // receives it. It ignores its status argument and always switches to the exhibition
        // fragment.
        submitInvoiceQualificationsFragment.setOnAuditClickListener(new SubmitInvoiceQualificationsFragment.onAuditClickListener() {
            @Override
            public void onAuditClickListener(String status) {
                initFragment2();
            }
        });
        // All three fragments are hidden and then one is shown in the same transaction. The
        // operations apply in order, so only the target ends up visible.
        hideFragment(transaction);
        transaction.show(submitInvoiceQualificationsFragment);
        // commit schedules the transaction rather than running it at once. The switch takes effect
        // when the fragment manager executes pending transactions.
        transaction.commit();
    }
    //已开票
    private void initFragment2(){
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (exhibitionInvoiceQualificationsFragment == null) {
            exhibitionInvoiceQualificationsFragment = new ExhibitionInvoiceQualificationsFragment();
            transaction.add(R.id.content_layout, exhibitionInvoiceQualificationsFragment, TAG_EXHIBITION);
        }
        hideFragment(transaction);
        transaction.show(exhibitionInvoiceQualificationsFragment);
        transaction.commit();
    }
    //已提交申请
    private void initFragment3(){
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (examineInvoiceQualificationsFragment == null) {
            examineInvoiceQualificationsFragment = new ExamineInvoiceQualificationsFragment();
            transaction.add(R.id.content_layout, examineInvoiceQualificationsFragment, TAG_EXAMINE);
        }
        // The examine fragment's audit click leads back to the submit fragment and ignores its
        // status argument. It is set on each call, like the submit callback.
        examineInvoiceQualificationsFragment.setOnAuditClickListener(new ExamineInvoiceQualificationsFragment.onAuditClickListener() {
            @Override
            public void onAuditClickListener(String status) {
                initFragment1();
            }
        });
        hideFragment(transaction);
        transaction.show(examineInvoiceQualificationsFragment);
        transaction.commit();
    }

    /**
     * A field that is still null was never added, so it is skipped. This method only adds hide
     * operations to the caller's transaction and never commits it.
     */
    private void hideFragment(FragmentTransaction transaction){
        if (submitInvoiceQualificationsFragment != null) {
            transaction.hide(submitInvoiceQualificationsFragment);
        }
        if (exhibitionInvoiceQualificationsFragment != null){
            transaction.hide(exhibitionInvoiceQualificationsFragment);
        }
        if (examineInvoiceQualificationsFragment != null){
            transaction.hide(examineInvoiceQualificationsFragment);
        }
    }

    /**
     * Passes status through unchanged. findViews calls equals on it, so callers must supply a
     * non-null value.
     */
    public static void startThisActivity(Context context, String status){
        Intent intent = new Intent(context, InvoiceQualificationActivity.class);
        intent.putExtra("status", status);
        context.startActivity(intent);
    }

}
