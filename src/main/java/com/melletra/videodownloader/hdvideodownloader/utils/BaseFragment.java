package com.melletra.videodownloader.hdvideodownloader.utils;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Subclasses give a layout id and a view hook without an inflater. The app-wide controllers are
 * copied into fields in onCreate, before any view exists.
 */
public abstract class BaseFragment extends Fragment {

    public BvdApp app;
    public SPController sp;
    public DBController db;
    public BvdApp.ResourceWrapper r;
    public DownManager downloadManager;
    public JNetworkMonitor networkMonitor;
    private View rootView;

    public void log(String msg) {
        String TAG = " jk ";
        Log.e(TAG, "" + this.getClass().getSimpleName() + " : " + msg);
    }

    public void log(Throwable throwable) {
        String TAG = " jk ";
        Log.e(TAG, "" + this.getClass().getSimpleName() + " : " + throwable);
    }

    public void handleApiMessage(Message msg) {
    }

    public abstract int getLayoutId();

    public abstract void onCreateView(Bundle savedInstanceState);

    /**
     * Works only from the subclass hook onward, because rootView is set by the inflation that runs
     * just before it.
     */
    public <T extends View> T fv(int id) {
        try {
            return (T) rootView.findViewById(id);
        } catch (ClassCastException ex) {
            Log.e(" jk ", "" + ex.getMessage());
            return null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs an attached activity. A fragment's onCreate runs after attach, so getActivity is
        // set here.
        app = (BvdApp) getActivity().getApplication();
        sp = app.getSPController();
        db = app.getDBController();
        r = app.getResourceWrapper();
        downloadManager = app.getDownloadManager();
        networkMonitor = app.getNetworkMonitor();
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        // The hook runs after rootView is assigned, so fv already works inside it.
        onCreateView(savedInstanceState);
        return rootView;
    }

    public interface BaseFragmentCreator<T extends BaseFragment> {
        public int getFrameId();

        public T create();
    }
}
