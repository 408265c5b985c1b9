/*
 * Base fragment that, once its view exists, stores the hosting activity as mContext and creates
 * the Novate client and MyApi for subclasses. These fields stay null until onViewCreated runs, so
 * subclasses may use them only after calling super.onViewCreated.
 */
package com.lorravik.jmm.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.RLog;
import com.lorravik.jmm.api.MyApi;
import com.tamic.novate.Novate;

public class BaseFragment extends Fragment {

    public Context mContext;
    public Novate novate;
    public MyApi myApi;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext = getActivity();
        RLog.e("Fragment", "This is ------->" + getClass().getSimpleName());
        novate = NovateUtils.getInstance().getNovate(mContext);
        myApi = novate.create(MyApi.class);
    }
}
