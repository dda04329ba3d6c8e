/*
 * Builds a dependency chosen by kind: 0 gives a Gson instance with an invalid-type adapter factory
 * and a CampaignDto adapter, and 1 gives the result of a4_2.b(). Any other kind sends an EConsent
 * analytics event with consent set to true and returns Unit.
 */
package app.injection

import analytics.AnalyticsEvent
import com.lorrafen.config.utils.InvalidTypeParserFactory
import com.lorrafen.consent2.unity.ConsentPlugin
import com.lorrafen.lanvitec.config.CampaignAdapter
import com.google.gson.GsonBuilder
import com.ogury.ad.internal.a4_2
import dto.CampaignDto

class InitProvider(val kind: Int) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> GsonBuilder()
                .registerTypeAdapterFactory(InvalidTypeParserFactory())
                .registerTypeAdapter(CampaignDto::class.java, CampaignAdapter())
                .create()
            1 -> a4_2.b()
            else -> with(ConsentPlugin) {
                val event = AnalyticsEvent("EConsent")
                event.put("consent", true)
                event.send()
                Unit
            }
        }
    }
}
