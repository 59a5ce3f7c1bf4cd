package app.pelrario.activity

import app.ads.AdIdListLoader
import app.ads.PagInterstitialIdListLoader

class LoadAdCoroutine {
    suspend operator fun invoke() {
        // Only load when neither loader already holds an ad
        if (!AdIdListLoader.MeasureSource.hasCachedAd() && !PagInterstitialIdListLoader.MeasureSource.hasCachedAd()) {
            AdIdListLoader.MeasureSource.load().join()
        }
    }
}
