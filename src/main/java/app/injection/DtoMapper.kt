/*
 * Converts each parsed ConfigDto into a ConfigState and passes it to the downstream collector,
 * mapping the three campaign sections and the two limits.
 */
package app.injection

import campaign.CampaignMapper
import dto.ConfigDto
import kotlinx.coroutines.flow.FlowCollector
import limits.RangeHolder
import mapper.ConfigMapper
import model.CampaignSection
import model.ConfigState
import model.ListSection
import model.StrategySection
import range.RangeValue

class DtoMapper(
    val downstream: FlowCollector<ConfigState>,
    val mapper: ConfigMapper
) : FlowCollector<ConfigDto> {

    override suspend fun emit(dto: ConfigDto) {
        // A section counts as enabled only when its flag equals 1
        val campaignDto = dto.campaignSection
        // A missing section yields a disabled section, and its null campaign list still goes
        // through the section mapper.
        val campaignSection = CampaignSection(
            campaignDto?.enabled == 1,
            mapper.campaignSectionMapper.map(campaignDto?.campaigns)
        )

        val listDto = dto.listSection
        // The strategy is derived from the already mapped campaigns, so each of the list and
        // strategy sections reuses a single mapping result.
        val listCampaigns = mapper.listSectionMapper.map(listDto?.campaigns)
        val listSection = ListSection(
            listDto?.enabled == 1,
            CampaignMapper.strategyOf(listCampaigns),
            listCampaigns
        )

        val strategyDto = dto.strategySection
        val strategyCampaigns = mapper.strategySectionMapper.map(strategyDto?.campaigns)
        val strategySection = StrategySection(
            strategyDto?.enabled == 1,
            CampaignMapper.strategyOf(strategyCampaigns),
            strategyCampaigns
        )

        // Missing limits fall back to 5 and 0; a limit is active only when positive
        val primaryLimit = dto.primaryLimit ?: 5
        val secondaryLimit = dto.secondaryLimit ?: 0
        // For example, a missing primary limit and a secondary of -2 give RangeValue(true, 5) and
        // RangeValue(false, -2).
        val limits = RangeHolder(
            RangeValue(primaryLimit > 0, primaryLimit),
            RangeValue(secondaryLimit > 0, secondaryLimit)
        )

        downstream.emit(ConfigState(campaignSection, listSection, strategySection, limits))
    }
}
