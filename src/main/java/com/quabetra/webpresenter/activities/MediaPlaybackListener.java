/*
 * Receives MediaPlayer completion and error callbacks for the activity and forwards completion to
 * onPlaybackCompleted.
 */
package com.quabetra.webpresenter.activities;

import android.media.MediaPlayer;

final class MediaPlaybackListener
    implements android.media.MediaPlayer.OnCompletionListener, android.media.MediaPlayer.OnErrorListener
{

    final WebPresenterActivity activity;

    MediaPlaybackListener(WebPresenterActivity webpresenteractivity)
    {
        activity = webpresenteractivity;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaplayer)
    {
        activity.onPlaybackCompleted();
    }

    @Override
    public final boolean onError(MediaPlayer mediaplayer, int i, int j)
    {
        // Returning false tells MediaPlayer that the error was not handled, so it then calls the
        // completion listener, which also leads to onPlaybackCompleted.
        return false;
    }
}
