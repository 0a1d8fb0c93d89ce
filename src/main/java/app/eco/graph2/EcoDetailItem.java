/*
 * Observable holder for one expandable detail row: headline, value and unit text, four detail
 * strings, two captions, a subtitle, an index and an expanded flag. Every setter stores the value
 * and then calls notifyPropertyChanged with a fixed numeric property id, even when the new value
 * equals the old one. As a result, any bound view re-reads that property on each call. Data
 * binding matches these ids against the layouts, so changing an id stops that property from
 * refreshing.
 */
package app.eco.graph2;

import androidx.databinding.BaseObservable;

public class EcoDetailItem extends BaseObservable {
    /**
     * Starts false, the strings start null and index starts at 0; no constructor sets anything.
     */
    private boolean expanded;
    private String headline;
    private String valueText;
    private String unitText;
    private int index;
    private String firstDetail;
    private String secondDetail;
    private String thirdDetail;
    private String captionA;
    private String fourthDetail;
    private String captionB;
    private String subtitle;

    public String getHeadline() {
        return this.headline;
    }

    /**
     * There is no equality check here, unlike EcoItemState, so repeated identical calls each
     * trigger a rebind of the property.
     */
    public void setHeadline(String headline) {
        this.headline = headline;
        notifyPropertyChanged(40);
    }

    public String getFirstDetail() {
        return this.firstDetail;
    }

    public void setFirstDetail(String firstDetail) {
        this.firstDetail = firstDetail;
        notifyPropertyChanged(48);
    }

    public String getSecondDetail() {
        return this.secondDetail;
    }

    public void setSecondDetail(String secondDetail) {
        this.secondDetail = secondDetail;
        notifyPropertyChanged(49);
    }

    public String getUnitText() {
        return this.unitText;
    }

    public void setUnitText(String unitText) {
        this.unitText = unitText;
        notifyPropertyChanged(53);
    }

    public String getCaptionA() {
        return this.captionA;
    }

    public void setCaptionA(String captionA) {
        this.captionA = captionA;
        notifyPropertyChanged(84);
    }

    public String getCaptionB() {
        return this.captionB;
    }

    public void setCaptionB(String captionB) {
        this.captionB = captionB;
        notifyPropertyChanged(85);
    }

    public String getThirdDetail() {
        return this.thirdDetail;
    }

    public void setThirdDetail(String thirdDetail) {
        this.thirdDetail = thirdDetail;
        notifyPropertyChanged(145);
    }

    public String getFourthDetail() {
        return this.fourthDetail;
    }

    public void setFourthDetail(String fourthDetail) {
        this.fourthDetail = fourthDetail;
        notifyPropertyChanged(146);
    }

    public int getIndex() {
        return this.index;
    }

    /**
     * Notifies the same id that EcoItemState.setSelectedIndex and EcoTotalItem.setIndex use.
     */
    public void setIndex(int index) {
        this.index = index;
        notifyPropertyChanged(162);
    }

    public String getValueText() {
        return this.valueText;
    }

    public void setValueText(String valueText) {
        this.valueText = valueText;
        notifyPropertyChanged(176);
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        notifyPropertyChanged(192);
    }

    public boolean isExpanded() {
        return this.expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        notifyPropertyChanged(147);
    }
}
