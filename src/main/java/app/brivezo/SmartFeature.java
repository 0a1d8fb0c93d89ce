/*
 * Lists five feature kinds as bare constants with no fields or methods.
 */
package app.brivezo;

public enum SmartFeature
{
    HOUSE_AND_ELECTRIC, LEAVING_ON_DEVICE, HOMEWORK_SUPPORT, WATCH_OVER_FAMILY, SENSOR_INTERLOCKING_CONTROL

}
