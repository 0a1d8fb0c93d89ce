package com.zennolor.jp.hems.app.data.entity.sytefen;

import com.zennolor.jp.hems.app.data.network.JsonArrayWrapper;
import com.zennolor.jp.hems.app.data.network.JsonObjectWrapper;
import com.zennolor.jp.hems.app.data.network.ResponseParser;

import java.util.Iterator;

/**
 * Also built by Gson as list items in SytefenFavoriteListData. Gson fills the fields by name, so
 * the field names must match the JSON keys.
 */
public class SyteFenContents extends ResponseParser {
    // personal constants
    public static final String IS_TRUE = "1";
    // personal member
    private int errorCode = 0;
    /**
     * Set only together with errorCode from an error object; toString leaves both out.
     */
    private String message;
    private String title;
    private Integer contentsCategoryId;
    private String contentsCategoryName;
    private String contentsIconUrl;
    private Integer contentsId;
    private String contentsImageUrl;
    private String contentsUpdDate;
    private String contentsUrl;
    /**
     * Text flag; SytefenFavoriteListData sets it to 1, the same text as IS_TRUE.
     */
    private String favoriteFlag;
    private String iconName;
    private String overview;
    private String reportFormat;
    private String readFlag;
    /**
     * getData never assigns this, so it is non-null only when Gson fills it from an orderNo key.
     */
    private Integer orderNo;

    /**
     * Name is geTitle, not getTitle; returns null until a title key has been read.
     */
    public String geTitle() {
        return title;
    }

    public Integer getContentsCategoryId() {
        return contentsCategoryId;
    }

    public String getContentsCategoryName() {
        return contentsCategoryName;
    }

    public String getContentsIconUrl() {
        return contentsIconUrl;
    }

    public Integer getContentsId() {
        return contentsId;
    }

    public String getContentsImageUrl() {
        return contentsImageUrl;
    }

    public String getContentsUpdDate() {
        return contentsUpdDate;
    }

    public String getContentsUrl() {
        return contentsUrl;
    }

    /**
     * Returns true for a stored error or an empty result object, false when the id is not 1 or
     * parsing throws, and otherwise true only when count reaches 8.
     */
    public boolean getData(String response) {
        int count = 0;
        try {
            JsonArrayWrapper jsonArray = new JsonArrayWrapper(response);

            JsonObjectWrapper resultJson = (JsonObjectWrapper) jsonArray.get(0);
            // Any id other than 1 skips all parsing and leaves count at 0, so the method returns
            // false.
            if (resultJson.getInt("id") == 1) {
                if (resultJson.hasKey("error")) {
                    JsonObjectWrapper errorObj = resultJson.getObject("error");
                    errorCode = errorObj.getInt("code");
                    message = errorObj.getString("message");
                    // An error counts as a successful parse; the content fields keep whatever they
                    // held before.
                    return true;
                } else {
                    JsonObjectWrapper info = resultJson.getObject("result");
                    Iterator<String> itr = info.keys();

                    // An empty result object is accepted as success with no fields set.
                    if (!itr.hasNext()) {
                        return true;
                    }

                    // Each counted key adds one; the eight counted keys are reportFormat,
                    // contentsId, contentsCategoryId, contentsCategoryName, title,
                    // contentsUpdDate, favoriteFlag and readFlag.
                    if (info.hasKey("reportFormat")) {
                        count +=1;
                        this.reportFormat = info.getString("reportFormat");
                    }
                    if (info.hasKey("contentsId")) {
                        count +=1;
                        this.contentsId = info.getInt("contentsId");
                    }
                    if (info.hasKey("contentsCategoryId")) {
                        count +=1;
                        this.contentsCategoryId = info.getInt("contentsCategoryId");
                    }
                    if (info.hasKey("contentsCategoryName")) {
                        count +=1;
                        this.contentsCategoryName = info.getString("contentsCategoryName");
                    }
                    if (info.hasKey("title")) {
                        count +=1;
                        this.title = info.getString("title");
                    }
                    // overview and the URL and icon keys below are optional and do not add to
                    // count.
                    if (info.hasKey("overview")) {
                        this.overview = info.getString("overview");
                    }
                    if (info.hasKey("contentsUrl")) {
                        this.contentsUrl = info.getString("contentsUrl");
                    }
                    if (info.hasKey("iconName")) {
                        this.iconName = info.getString("iconName");
                    }
                    if (info.hasKey("contentsIconUrl")) {
                        this.contentsIconUrl = info.getString("contentsIconUrl");
                    }
                    if (info.hasKey("contentsImageUrl")) {
                        this.contentsImageUrl = info.getString("contentsImageUrl");
                    }
                    if (info.hasKey("contentsUpdDate")) {
                        count +=1;
                        this.contentsUpdDate = info.getString("contentsUpdDate");
                    }
                    if (info.hasKey("favoriteFlag")) {
                        count +=1;
                        this.favoriteFlag = info.getString("favoriteFlag");
                    }
                    if (info.hasKey("readFlag")) {
                        count +=1;
                        this.readFlag = info.getString("readFlag");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        // 8 equals the number of counted keys, so all of them must be present; for example a
        // result lacking readFlag gives 7 and fails, though the fields already read stay set.
        if(count >=8){
        	return true;
        } else {
        	return false;
        }
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getFavoriteFlag() {
        return favoriteFlag;
    }

    public String getIconName() {
        return iconName;
    }

    public String getMessage() {
        return message;
    }

    public Integer getOrderNo() {
        return orderNo;
    }

    public String getOverview() {
        return overview;
    }

    public String getReadFlag() {
        return readFlag;
    }

    public String getReportFormat() {
        return reportFormat;
    }

    /**
     * True for any non-zero code; 0 is both the default and the value after a parse with no error
     * object.
     */
    public boolean hasErrorCode() {
        return errorCode != 0;
    }

    /**
     * Overwrites whatever getData or Gson put here.
     */
    public void setFavoriteFlag(String favoriteFlag) {
        this.favoriteFlag = favoriteFlag;
    }

    /**
     * Lists the content fields including orderNo; errorCode and message are left out.
     */
    @Override
    public String toString() {
        String contentsIdPart = "contentsId=" + contentsId;
        String titlePart = "title=" + title;
        String overviewPart = "overview=" + overview;
        String contentsCategoryIdPart = "contentsCategoryId=" + contentsCategoryId;
        String contentsCategoryNamePart = "contentsCategoryName=" + contentsCategoryName;
        String contentsUrlPart = "contentsUrl=" + contentsUrl;
        String iconNamePart = "iconName=" + iconName;
        String contentsIconUrlPart = "contentsIconUrl=" + contentsIconUrl;
        String contentsImageUrlPart = "contentsImageUrl=" + contentsImageUrl;
        String reportFormatPart = "reportFormat=" + reportFormat;
        String orderNoPart = "orderNo=" + orderNo;
        String contentsUpdDatePart = "contentsUpdDate=" + contentsUpdDate;
        String favoriteFlagPart = "favoriteFlag=" + favoriteFlag;
        String readFlagPart = "readFlag=" + readFlag;

        return "SyteFenContents [" + contentsIdPart + ", " + titlePart + ", " + overviewPart + ", " + contentsCategoryIdPart + ", " + contentsCategoryNamePart + ", "
                + contentsUrlPart + ", " + iconNamePart + ", " + contentsIconUrlPart + ", " + contentsImageUrlPart + ", " + reportFormatPart + ", " + orderNoPart + ", " + contentsUpdDatePart
                + ", " + favoriteFlagPart + ", " + readFlagPart + "]";
    }
}
