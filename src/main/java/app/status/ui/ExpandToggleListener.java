package app.status.ui;

import android.view.View;

public class ExpandToggleListener implements View.OnClickListener {
    public final ExpandablePanel owner;

    public ExpandToggleListener(ExpandablePanel panel) {
        this.owner = panel;
    }

    @Override
    public void onClick(View view) {
        if (owner.isPlaying) {
            owner.isPlaying = false;

            ExpandablePanel panel = owner;

            if (panel.playerView.e instanceof c.e.b.b.k1.m.h_2) {
                c.e.b.b.k1.m.h_2 playableFragment = (c.e.b.b.k1.m.h_2) panel.playerView.e;
                playableFragment.onPause();
            }

            owner.player.Q(false);
            owner.playButton.setVisibility(View.VISIBLE);
        } else {
            owner.isPlaying = true;
            owner.playButton.setVisibility(View.GONE);
            owner.player.Q(true);
        }
    }
}
