/*
 * Turns top-screen content data into two view lists: flat top messages and per-category message
 * groups. An entry is kept only when its category id resolves through CategoryType and its report
 * format resolves through ContentType. When AiSeg is enabled, formats whose isAllowSmartMeterOnly
 * is false are dropped as well.
 */
package app.data.sytefen;

import analytics.AppSettings;
import com.zennolor.jp.hems.app.data.entity.sytefen.SyteFenContents;
import com.zennolor.jp.hems.app.data.entity.sytefen.SytefenTopContentsData;
import com.zennolor.jp.hems.app.presentation.ui.sytefen.model.SytefenMessageModel;
import app.util2.AppLog;

import java.util.ArrayList;
import java.util.List;

/**
 * MyHEMSのメッセージList
 */
public class SytefenMessageList {
    private static final String TAG = "e";

    /**
     * The empty defaults with capacity 3 are replaced by fresh lists in createFromData.
     */
    private List<SytefenMessageModel> topMessages = new ArrayList<>(3);

    private List<List<SytefenMessageModel>> categoryGroups = new ArrayList<>();

    public static SytefenMessageList createFromData(SytefenTopContentsData sytefenData) {
        SytefenMessageList viewModel = new SytefenMessageList();

        List<SytefenMessageModel> topMessages = new ArrayList<>();
        List<List<SytefenMessageModel>> categoryGroups = new ArrayList<>();

        viewModel.topMessages = topMessages;
        viewModel.categoryGroups = categoryGroups;

        // Read once so that both loops filter against the same setting.
        boolean isAiSeg = AppSettings.isAiSegEnabled();
        for (final SyteFenContents syteFenContents : sytefenData.getTopList()) {
            CategoryType type = CategoryType.valueFromCategoryId(syteFenContents.getContentsCategoryId());
            ContentType reportType = ContentType.getContentType(syteFenContents.getReportFormat());
            // The category is checked before the format. A known format that is filtered out by
            // AiSeg is still logged as an unknown reportformat.
            if (type == null) {
                AppLog.warn(TAG, "createFromData: unknown categoryid=" + syteFenContents.getContentsCategoryId());
                continue;
            } else if (reportType == null || (isAiSeg && !reportType.isAllowSmartMeterOnly())) {
                AppLog.warn(TAG, "createFromData: unknown reportformat=" + syteFenContents.getReportFormat());
                continue;
            }
            // Top entries take the category name from the content item itself.
            SytefenMessageModel messageModel = SytefenMessageModel.createFromData(syteFenContents, type, syteFenContents.getContentsCategoryName(), syteFenContents.getReadFlag());
            topMessages.add(messageModel);
        }

        // A category with an unknown id is skipped whole, together with all its contents.
        for (final SytefenTopContentsData.HemsCategory hemsCategory : sytefenData.getAllList()) {
            CategoryType type = CategoryType.valueFromCategoryId(hemsCategory.getContentsCategoryId());
            if (type == null) {
                AppLog.warn(TAG, "createFromData: unknown category id: " + hemsCategory.getContentsCategoryId());
                continue;
            }
            List<SytefenMessageModel> categoryMessageModels = new ArrayList<>();
            for (final SyteFenContents syteFenContents : hemsCategory.getContentsList()) {
                ContentType contentType = ContentType.getContentType(syteFenContents.getReportFormat());
                if (contentType == null || (isAiSeg && !contentType.isAllowSmartMeterOnly())) {
                    AppLog.warn(TAG, "createFromData: unknown reportformat: " + syteFenContents.getReportFormat());
                    continue;
                }
                // Grouped entries take the category name from the enclosing category, not from the
                // item.
                SytefenMessageModel messageModel = SytefenMessageModel.createFromData(syteFenContents, type, hemsCategory.getContentsCategoryName(), syteFenContents.getReadFlag());
                categoryMessageModels.add(messageModel);
            }

            // Empty groups are dropped. For example, a category whose contents are all filtered
            // out in AiSeg mode adds nothing, so group indexes need not match positions in the all
            // list.
            if (categoryMessageModels.size() > 0) {
                categoryGroups.add(categoryMessageModels);
            }
        }

        return viewModel;
    }

    public List<List<SytefenMessageModel>> getCategoryGroups() {
        return categoryGroups;
    }

    public List<SytefenMessageModel> getTopMessages() {
        return topMessages;
    }
}
