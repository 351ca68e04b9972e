package com.melletra.videodownloader.hdvideodownloader.mainfrag;

import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.melletra.videodownloader.hdvideodownloader.mainactivity.MainActivity;
import com.melletra.videodownloader.hdvideodownloader.utils.BvdApp;

/**
 * Fragment base that records where each touch gesture started, in point_x and point_y.
 */
public class baseFrag extends Fragment implements View.OnTouchListener {
    public float point_x;
    public float point_y;

    private boolean flag;

    public MainActivity getLMvdActivity() {
        return (MainActivity) getActivity();
    }

    public BvdApp getLMvdApp() {
        return (BvdApp) (getActivity().getApplication());
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Only a press is recorded, so point_x and point_y keep the touch-down position through
        // the rest of the gesture.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                point_x = event.getX();
                point_y = event.getY();
                flag = false;
                break;
        }
        // Returning true consumes every event, so the later events of the gesture keep coming to
        // this listener.
        return true;
    }
}
