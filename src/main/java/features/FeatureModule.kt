package features

import android.content.Context
import com.lorrafen.utils.SingletonHolder

/**
 * The feature module that the start creates. No file shows its features, so it holds nothing yet.
 */
class FeatureModule private constructor(context: Context) {

    companion object : SingletonHolder<FeatureModule, Context>(::FeatureModule)
}
