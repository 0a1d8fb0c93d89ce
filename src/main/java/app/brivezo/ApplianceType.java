/*
 * Maps each supported appliance to its code and to the string, icon and panel image resources used
 * to show it, while valueFromApplianceCode does the reverse lookup from a code back to the
 * constant.
 */
package app.brivezo;

import com.zennolor.jp.hems.R;

public enum ApplianceType
{
    WashingMachine("AP501", R.string.apptx_img_home_laundry, R.drawable.ic_main_icon_washing_n, R.drawable.img_brivezo_panel_washer),
    
    RiceCooker("AP204", R.string.apptx_img_home_coo, R.drawable.ic_main_icon_rice_n, R.drawable.img_brivezo_panel_ricecooker),
    
    Dishwasher("AP102", R.string.apptx_img_home_coo_small, R.drawable.ic_main_icon_dishwasher_n, R.drawable.img_brivezo_panel_dishwasher);
    private String applianceCode;
    
    private int stringResourceId;
    
    private int drawableResourceId;
    /**
     * Image resource for the panel view, kept apart from the icon in drawableResourceId.
     */
    private int panelDrawableResourceId;
    
    ApplianceType(String applianceCode, int stringResourceId, int drawableResourceId, int panelDrawableResourceId)
    {
        this.applianceCode = applianceCode;
        this.stringResourceId = stringResourceId;
        this.drawableResourceId = drawableResourceId;
        this.panelDrawableResourceId = panelDrawableResourceId;
    }
    
    /**
     * Scans the constants in declaration order and returns the first whose code equals the
     * argument, e.g. "AP204" gives RiceCooker, while any other code, including null, gives null.
     */
    public static ApplianceType valueFromApplianceCode(String applianceCode)
    {
        for(final ApplianceType enumItem : ApplianceType.values())
        {
            if(enumItem.applianceCode.equals(applianceCode))
            {
                return enumItem;
            }
        }
        
        return null;
    }
    
    public String getApplianceCode()
    {
        return applianceCode;
    }
    
    public int getDrawableResourceId()
    {
        return drawableResourceId;
    }
    
    public int getPanelDrawableResourceId()
    {
        return panelDrawableResourceId;
    }
    
    public int getStringResourceId()
    {
        return stringResourceId;
    }
}
