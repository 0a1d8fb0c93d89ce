/*
 * A list-item model for one content message. It is built from `SyteFenContents` by
 * `createFromData`, which returns null for content that cannot be shown, and it is read through
 * getters that supply fallbacks for missing data. The `@Parcel` annotation and the no-argument
 * constructor let Parceler rebuild it, and the setters for pinned and read are used on that path.
 */
package com.zennolor.jp.hems.app.presentation.ui.sytefen.model;

import com.zennolor.jp.hems.app.data.entity.sytefen.SyteFenContents;
import com.zennolor.jp.hems.app.presentation.ui.common.model.ItemList;

import app.data.sytefen.CategoryType;
import app.data.sytefen.ContentIcon;
import app.data.sytefen.ContentType;

import org.parceler.Parcel;

import analytics.AppSettings;

import app.util2.DateUtils;

/**
 * Parceler needs the public no-argument constructor, which the parcel reader calls before it
 * applies the setters.
 */
@Parcel
public class SytefenMessageModel implements ItemList.SelectableItem {
    /**
     * These field defaults are the state of a blank or parcel-rebuilt model until setters or the
     * full constructor change them.
     */
    private Integer id = 0;
    private boolean pinned = false;
    private CategoryType category = null;
    private String categoryName;

    private String title = null;
    private String description = null;
    private String url = null;
    private String iconName = null;
    private ContentType reportFormat;
    private ContentIcon iconInfo;
    private String imageUrl;
    private String iconUrl;

    private String publishDate = null;
    private boolean isFavorite = false;
    private boolean isRead = false;
    private boolean isEnabled = true;

    public SytefenMessageModel(){}

    /**
     * Returns null when the contents are null, when the category is null, when the format string
     * maps to no ContentType, or when AiSeg is enabled and the format does not allow
     * smart-meter-only. For example, with AiSeg off and a known format, a model is built.
     */
    public static SytefenMessageModel createFromData(SyteFenContents syteFenContents, CategoryType category, String categoryName) {
        SytefenMessageModel model = null;
        if (syteFenContents != null) {
            if (category == null) {
                return model;
            }

            boolean isAiSegEnabled = AppSettings.isAiSegEnabled();
            ContentType format = ContentType.getContentType(syteFenContents.getReportFormat());
            if (format == null || (isAiSegEnabled && !format.isAllowSmartMeterOnly())) {
                return model;
            }

            // The favorite flag is true only for the exact string "1", so null or any other value
            // gives false; pinned and read keep their defaults.
            model = new SytefenMessageModel(
                    syteFenContents.getContentsId(),
                    category,
                    categoryName,
                    syteFenContents.geTitle(),
                    syteFenContents.getOverview(),
                    syteFenContents.getContentsUrl(),
                    syteFenContents.getIconName(),
                    syteFenContents.getReportFormat(),
                    syteFenContents.getContentsUpdDate(),
                    "1".equals(syteFenContents.getFavoriteFlag()),
                    syteFenContents.getContentsIconUrl(),
                    syteFenContents.getContentsImageUrl());
        }
        return model;
    }

    /**
     * The read flag follows the same rule: "1" sets `isRead`, and anything else, including null,
     * leaves it false. When the base factory returns null, null is passed through unchanged.
     */
    public static SytefenMessageModel createFromData(SyteFenContents syteFenContents, CategoryType category, String categoryName, String readFlag) {
        SytefenMessageModel sytefenMessageModel = createFromData(syteFenContents, category, categoryName);
        if (sytefenMessageModel != null) {
            sytefenMessageModel.isRead = "1".equals(readFlag);
        }
        return sytefenMessageModel;
    }

    /**
     * The report-format string is parsed twice, once for icon info and once for the content type.
     * Either result can be null, which is why the icon getters guard against it.
     */
    public SytefenMessageModel(Integer id, CategoryType category, String categoryName, String title, String description, String url, String iconName, String reportFormat, String publishDate, boolean isFavorite, String iconUrl, String imageUrl) {
        this.id = id;
        this.category = category;
        this.categoryName = categoryName;
        this.title = title;
        this.description = description;
        this.url = url;
        this.iconName = iconName;
        this.iconInfo = ContentIcon.fromReportFormatString(reportFormat);
        this.reportFormat = ContentType.getContentType(reportFormat);
        this.publishDate = publishDate;
        this.isFavorite = isFavorite;
        this.iconUrl = iconUrl;
        this.imageUrl = imageUrl;
    }

    /**
     * Falls back only on null; an empty title is returned as it is.
     */
    public String getTitle(String defaultTitle) {
        return title == null ? defaultTitle : title;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public static SytefenMessageModel createBlank() {
        return new SytefenMessageModel();
    }

    public CategoryType getCategory() {
        return category;
    }

    /**
     * The default is used when either the category or the name is missing, so a name without a
     * category is never shown.
     */
    public String getCategoryName(String defaultName) {
        if (this.category == null || this.categoryName == null) {
            return defaultName;
        } else {
            return categoryName;
        }
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns 0 when no icon info was resolved from the report format.
     */
    public int getIconId() {
        if (iconInfo != null) {
            return iconInfo.getIconId();
        } else {
            return 0;
        }
    }

    public ContentIcon getIconInfo() {
        return iconInfo;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    @Override
    public Integer getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean getIsRead() {
        return isRead;
    }

    /**
     * Gives an empty string when there is no publish date; otherwise `DateUtils` turns the stored
     * string into a relative label.
     */
    public String getPublishDateDayString() {
        if (publishDate == null) {
            return "";
        } else {
            return DateUtils.relativeDateLabel(publishDate);
        }
    }

    /**
     * Like `getIconId`, this returns 0 when no icon info exists.
     */
    public int getRecommendImageId() {
        if (iconInfo != null) {
            return iconInfo.getRecommendDrawableId();
        } else {
            return 0;
        }
    }

    public ContentType getReportFormat() {
        return reportFormat;
    }

    /**
     * This item has fixed answers for its value object, its view type and whether it is a section
     * header.
     */
    public Void getValueObject() {
        return null;
    }

    public String getUrl() {
        return url;
    }

    public int getViewType() {
        return 0;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public boolean isPinned() {
        return pinned;
    }

    public boolean isSectionHeader() {
        return false;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    /**
     * Used by the parcel reader and available to callers that mark a message read after it is
     * created.
     */
    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }
}
