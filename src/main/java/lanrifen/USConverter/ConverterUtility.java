package lanrifen.USConverter;

/**
 * Fixed factors between a few US and metric units. Every method is linear except the fuel
 * inversions and the temperature offsets.
 */
abstract class ConverterUtility {
    public static double convertKmToMi (double value) {
        /*Convert Kilometers to Miles: (km=1 * 0.621371 = 0.6 MILES (mi)) */
        return (0.621371 * value);
    }

    public static double convertMiToKm (double value) {
        /*Convert Miles to Kilometers: (mi=1 * 1.60934 = 1.6 KILOMETERS (km))*/
        return (1.60934 * value);
    }

    public static double convertKgToLb (double value) {
        /*Convert Kilograms to Pounds: (kg=1 * 2.20462 = 2.2 POUNDS (lb))*/
        return (2.20462262 * value);
    }

    public static double convertLbToKg (double value) {
        /*Convert Pounds to Kilograms (lb=1 * 0.45359237 = 0.45 KILOGRAMS (kg))*/
        return (0.45359237 * value);
    }

    /**
     * This is an inverse relation, so an input of 0 gives Infinity and not an error. For example,
     * 30 mpg gives about 7.84 L/100 km.
     */
    public static double convertMpgToLp100Km (double value) {
        /*Convert Miles per Gallon to Liters per 100 Kilometers */
        /*Formula: (1 / MPG) * 235.214583*/
        return 235.214583547864 / value;
    }

    public static double convertMpgToKml (double value) {
        /*Convert Miles per Gallon to Kilometers per liter */
        return 0.425143707 * value;
    }

    public static double convertLitToGal (double value) {
        /*Convert Litres to US Gallons: (L=1 * 0.26417205 = 0.26 US Gallons (gal))*/
        return 0.26417205 * value;
    }

    public static double convertGalToLit (double value) {
        /*Convert US Gallons to Litres:	(US gal=1 * 3.78541178 = 3.79 litres (L)*/
        return 3.78541178 * value;
    }

    public static double convertGmToOz (double value) {
        /*Convert grams to ounces:	(g=1 * 0.03527396 = 0.0353 ounces (oz) )*/
        return 0.03527396 * value;
    }

    public static double convertOzToGm (double value) {
        /*Ounces to grams: 1 ounce (oz.) is equal to .02835 kilograms or 28.3495 grams*/
        return 28.3495231 * value;
    }

    public static double convertMlToFloz (double value) {
        /*Convert millilitres to US fluid ounce: (ml=1 * 0.033814 = 0.0338 US fluid ounce (fl-oz))*/
        return 0.033814023 * value;
    }

    public static double convertFlozToMl (double value) {
        /*Convert US fluid ounce to millilitres: (US fl-oz=1 * 29.5735 = 29.57 millilitres (ml))*/
        return 29.57352956 * value;
    }

    public static double convertFtToM (double value) {
        /* value feet to meters */
        return 0.3048 * value;
    }

    public static double convertMeterToFt (double value) {
        // Meters to Feet
        return 3.28084 * value;
    }

    /**
     * The 32 degree offset means this is not a plain scale. For example, 212 °F gives 100 °C.
     */
    public static double convertFaToCe (double value) {
        /* Converts Fahrenheit to Celsius. */
        return (((value - 32) * 5) / 9);
    }

    public static double convertCeToFa (double value) {
        /* Converts Celsius to Fahrenheit. */
        return (((value * 9) / 5) + 32);
    }

    public static double convertKmlToMpg (double value) {
        return 2.35214583571386 * value;
    }

    /**
     * This uses the same constant as convertMpgToLp100Km, so the function is its own inverse. An
     * input of 0 gives Infinity.
     */
    public static double convertLp100KmToMpg (double value) {
        return 235.214583547864 / value;
    }

    /**
     * Uses 18.018 as the factor, so 5.5 mmol/L gives about 99.1 mg/dL.
     */
    public static double convertmmolTomgdl (double value) {
        /* Converts Millimol of blood sugar to mg/dl */
        return 18.018 * value;
    }

    public static double convertmgdlTommol (double value) {
        /* Converts mg/dl of blood sugar to Millimol */
        return value / 18.018;
    }
}
