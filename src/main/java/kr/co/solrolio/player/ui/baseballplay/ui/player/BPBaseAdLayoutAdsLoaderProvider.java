/*
 * Supplies DefaultMediaSourceFactory with ads loaders by passing each media item's ads
 * configuration to the wrapped BPBaseAdLayout, which builds the loader; the interface allows a
 * null result.
 */
package kr.co.solrolio.player.ui.baseballplay.ui.player;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.ads.AdsLoader;

public final class BPBaseAdLayoutAdsLoaderProvider implements DefaultMediaSourceFactory.AdsLoaderProvider {

  private final BPBaseAdLayout layout;

  public BPBaseAdLayoutAdsLoaderProvider(BPBaseAdLayout layout) {
    this.layout = layout;
  }

  @Override
  public @Nullable AdsLoader getAdsLoader(MediaItem.AdsConfiguration adsConfiguration) {
    return layout.createAdsLoader(adsConfiguration);
  }
}
