/*
 * Shows a launch image taken from the cached server config, then opens the main activity once two
 * events have both happened: a 2-second delay posted by init, and a call to initDataComplete. Each
 * event increments n and calls gotoNext, which does nothing until n reaches maxN and an activity
 * is attached. It then starts the main activity, either with the jump_type and tid arguments or
 * with the config's default page, and fades out and finishes the host activity.
 */
package com.talnetra.app.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talnetra.app.PreferenceStore;
import com.talnetra.app.cache.ImageFileCache;
import com.talnetra.app.interfaces.IInt;
import com.talnetra.app.interfaces.ISplashFragement;
import com.talnetra.app.proxy.ChangeActivityProxy;
import com.talnetra.app.vo.ServerConfigVo;
import com.talnetra.www.R;

public class SplashAdvertiseFragment extends Fragment  implements IInt,ISplashFragement {
    private String jumpType;
    private String tid;
    private boolean isok=false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; only when both jump_type and tid are present does gotoNext pass
        // them on instead of the default page.
        if (getArguments() != null) {
            jumpType = getArguments().getString("jump_type");
            tid = getArguments().getString("tid");
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.splash_advertise_fragemt, container, false);
        return view;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView advImage=(ImageView)view.findViewById(R.id.advImage);
        // The server config is read back from PreferenceStore by its class; if none is stored, the
        // image view keeps what the layout gives it.
        ServerConfigVo config= (ServerConfigVo) PreferenceStore.getInstance().getStoredObject(ServerConfigVo.class,ServerConfigVo.class);
        if(config!=null){
            advImage.setImageBitmap(ImageFileCache.getInstale().getImage(config.LAUNCH_IMAGE));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starting the timer here ties its 2-second count to the host activity having been
        // created.
        init();
    }

    @Override
    public void intTopBar() {

    }

    @Override
    public void init() {
        // The Handler posts to the current thread's looper, so the runnable runs on the main
        // thread after 2000 ms as one of the two events gotoNext waits for.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                n++;
                gotoNext();
            }
        }, 2000);
    }
    /**
     * The order of the two events does not matter: data done at 500 ms gives n=1 and nothing
     * happens, then the timer at 2000 ms gives n=2 and navigation starts.
     */
    private int n=0;
    private int maxN=2;
    private void gotoNext(){
        if(getActivity()!=null&&n>=maxN){
            ServerConfigVo config= (ServerConfigVo) PreferenceStore.getInstance().getStoredObject(ServerConfigVo.class,ServerConfigVo.class);
            int default_page=0;
            if(config!=null){
                // A non-numeric LAUNCH_DEFAULT_PAGE makes Integer.parseInt throw
                // NumberFormatException here.
                default_page=Integer.parseInt(config.LAUNCH_DEFAULT_PAGE);
            }
            if(jumpType!=null&&tid!=null){
                ChangeActivityProxy.gotoMainActivity(getActivity(),jumpType,tid);
            }else{
                ChangeActivityProxy.gotoMainActivity(getActivity(),default_page);
            }
            // The fade applies to the activity switch just started, and finish removes the splash
            // activity.
            getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            getActivity().finish();
        }
    }

    @Override
    public void initDataComplete(boolean isok) {
        this.isok=isok;
        // The data load counts as one event whatever its result.
        n++;
        gotoNext();
    }
}
