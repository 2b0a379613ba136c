package com.quabetra.webpresenter.activities;

import android.media.MediaPlayer;

final class MediaPlaybackListener
    implements android.media.MediaPlayer.OnCompletionListener, android.media.MediaPlayer.OnErrorListener
{

    final WebPresenterActivity activity;

    private MediaPlaybackListener(WebPresenterActivity webpresenteractivity)
    {
        activity = webpresenteractivity;
    }

    /**
     * Ignores the byte argument and delegates.
     */
    MediaPlaybackListener(WebPresenterActivity webpresenteractivity, byte byte0)
    {
        this(webpresenteractivity);
    }

    @Override
    public final void onCompletion(MediaPlayer mediaplayer)
    {
        activity.onPlaybackCompleted();
    }

    @Override
    public final boolean onError(MediaPlayer mediaplayer, int i, int j)
    {
        // Returning false makes MediaPlayer also call onCompletion after an error.
        return false;
    }
}
