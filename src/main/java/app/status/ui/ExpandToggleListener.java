/*
 * Tap handler that toggles an ExpandablePanel's playback: the shared autoPlay flag decides whether
 * to pause the view and player and show the play button, or hide the button and resume.
 */
package app.status.ui;

import android.view.View;

public class ExpandToggleListener implements View.OnClickListener {
    public final ExpandablePanel owner;

    public ExpandToggleListener(ExpandablePanel panel) {
        this.owner = panel;
    }

    @Override
    public void onClick(View view) {
        if (owner.autoPlay) {
            owner.autoPlay = false;

            owner.playerView.onPause();

            owner.player.setPlayWhenReady(false);
            owner.playButton.setVisibility(View.VISIBLE);
        } else {
            owner.autoPlay = true;
            owner.playButton.setVisibility(View.GONE);
            owner.player.setPlayWhenReady(true);
        }
    }
}
