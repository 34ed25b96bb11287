package lanrifen.USConverter;

import java.util.ArrayList;

class ConversionValues {
	public ConversionValues() {
	}

	/**
	 * All values below are in comparison to square meters.
	 * 
	 * @return Array of conversion factors in order of the spinner positions.
	 */
	public ArrayList<String> getAreaValues() {
		// Each string is the size of one unit in the base unit for the category, at the spinner
		// position with the same index. Adding or reordering an entry without changing the spinner
		// breaks every conversion after it. The values are strings, so callers must parse them.
		return new ArrayList<String>() {
			{
				add("1E-6");
				add("1E-4");
				add("1.0");
				add("1E6");
				add("0.0006451600000000645");
				add("0.0929030400000092904");
				add("0.83612736");
				add("4046.8564224");
				add("1E4");
				add("100.0");
				add("2.589988110336E+6");
				add("3.30578512433058");
			}
		};
	}

	/**
	 * Conversion factors for the cooking units.
	 * 
	 * @return Array of conversion factors in order of the spinner positions.
	 */
	public ArrayList<String> getCookingValues() {
		// This list mixes volume factors with weight factors. Positions 10 to 12 repeat the
		// pattern 0.001, 1.0, 0.45359237, also used for grams, kilograms and pounds in
		// getWeightValues, so a factor is only meaningful against another unit of the same kind.
		return new ArrayList<String>() {
			{
				add("0.001");
				add("1.0");
				add("3.78541");
				add("0.946352946");
				add("0.473176473");
				add("0.2365882365");
				add("0.029573529");
				add("0.01478676478");
				add("0.00492892");
				add("0.000001");
				add("0.001");
				add("1.0");
				add("0.45359237");
			}
		};
	}

	/**
	 * All values below are in comparison to kilometers.
	 * 
	 * @return Array of conversion factors in order of the spinner positions.
	 */
	public ArrayList<String> getDistanceValues() {
		return new ArrayList<String>() {
			{
				add("0.001");
				add("1.0");
				add("1.609344");
				add("1.852");
				add("5.556");
				add("9460730472675.408");
				add("149597870.7");
				add("0.0018288");
				add("0.000304800000027432");
			}
		};
	}

	/**
	 * All values below are in comparison to joules.
	 * 
	 * @return Array of conversion factors in order of the spinner positions.
	 */
	public ArrayList<String> getEnergyValues() {
		return new ArrayList<String>() {
			{
				add("1.0");
				add("1000.0");
				add("3600.0");
				add("3600000.0");
				add("4.1840000000000001634");
				add("4184.0000000000001634");
				add("1055.055852619999996");
				add("1055.055852619999996E15");
				add("105480400.0");
				add("105505585.2619999996");
				add("1.3558179483314003466");
				add("0.0421401100938048");
				add("1.602176565000000036E-19");
				// Positions 0 and 13 share 1.0, so they convert to each other one to one.
				add("1.0");
				// This string carries a trailing space, so whatever parses it has to tolerate
				// whitespace.
				add("735.49875 ");
				add("745.699871582374499");
			}
		};
	}

	/**
	 * All values below are in comparison to liters per second.
	 * 
	 * @return Array of conversion factors in order of the spinner positions.
	 */
	public ArrayList<String> getFlowValues() {
		return new ArrayList<String>() {
			{
				add("1.0");
				add("0.01666666666666666666666666666667");
				add("0.00027777777777777777777777777778");
				add("1000");
				add("16.666666666666666666666666666667");
				add("0.27777777777777777777777777777778");
				add("0.00786579083333333333333333333333");
				add("0.47194745");
				add("28.316847");
			}
		};
	}

	/**
	 * Converts the input at the given spinner position to km/L, then computes
	 * the value for every spinner position from that km/L value. Position 0
	 * is kilometers per liter (base value).
	 * 
	 * @param input
	 *            The value of the conversion value field
	 * @param selectedPosition
	 *            The value of the spinner position
	 * @return Array of all computed conversion values in cooperation with the
	 *         input and position.
	 */
	public ArrayList<Double> getFuelValues(final double input, int selectedPosition) {
		ArrayList<Double> list = new ArrayList<Double>() {
			{
				add(input);
				add(input / 2.352145835713852);
				add(input / 2.8248093629999746);
				// Positions 3 to 5 are inverse units (liters per 100 km and the like), so they are
				// inverted rather than divided by a factor. An input of 0 gives Infinity here, and
				// a km/L of 0 gives Infinity on positions 3 to 5 below. Nothing is guarded.
				add(100.0 / input);
				add((100 / input) / 2.352145835713852);
				add((100 / input) / 2.8248093629999746);
			}
		};
		// Every entry of the first list is the input converted from that position's unit into
		// kilometers per liter, so selecting by position gives one common km/L value. Position 0
		// passes through unchanged. An index outside 0..5 throws IndexOutOfBoundsException.
		final double valueInKmpl = list.get(selectedPosition);
		// The second list must mirror the first in reverse: each entry undoes the matching formula
		// above. For example, 10 km/L gives 23.52 at position 1 and 100 / 10 = 10 at position 3.
		// Changing a factor means changing it in both lists.
		list = new ArrayList<Double>() {
			{
				add(valueInKmpl);
				add(valueInKmpl * 2.352145835713852);
				add(valueInKmpl * 2.8248093629999746);
				add(100.0 / valueInKmpl);
				add(100.0 / (2.352145835713852 * valueInKmpl));
				add(100.0 / (valueInKmpl * 2.8248093629999746));
			}
		};
		return list;
	}

	/**
	 * All values are in comparison to meters.
	 * 
	 * @return Array of conversion factors in order of the spinner positions.
	 */
	public ArrayList<String> getLengthValues() {
		return new ArrayList<String>() {
			{
				add("0.001");
				add("0.01");
				add("1.0");
				add("0.0254");
				add("0.3048");
				add("0.9144");
				add("20.1168");
				add("5.0292");
				add("0.0000254");
			}
		};
	}

	/**
	 * Conversion factors for the light units.
	 * 
	 * @return Array of conversion factors in order of the spinner positions.
	 */
	public ArrayList<String> getLightValues() {
		return new ArrayList<String>() {
			{
				// Positions 0 and 4 share a factor, so they convert to each other one to one.
				add("1.0");
				add("100");
				add("1.8403023690212202299094057764983");
				add("0.09290304");
				add("1");
			}
		};
	}

	/**
	 * All values below are in comparison to liters.
	 * 
	 * @return Array of conversion factors in order of the spinner positions.
	 */
	public ArrayList<String> getLiquidValues() {
		return new ArrayList<String>() {
			{
				add("0.001");
				add("1.0");
				add("3.78541");
				add("0.946352946");
				add("0.473176473");
				add("0.2365882365");
				add("0.029573529");
				add("0.01478676478");
				add("0.00492892");
				add("4.54609");
				add("1.1365225");
				add("0.56826125");
				add("0.2841306");
				add("0.0284130625");
				add("0.0177581714");
				add("0.005919390467");
			}
		};
	}

	/**
	 * All values below are in comparison to seconds.
	 * 
	 * @return Array of conversion factors in order of the spinner positions.
	 */
	public ArrayList<String> getTimeValues() {
		return new ArrayList<String>() {
			{
				add("1E-9");
				add("1E-6");
				add("1E-3");
				add("1.0");
				add("60");
				add("3600");
				add("86400");
				add("604800");
				add("2628002.8800262799487");
				add("31536000.000315360725");
				add("315360000.00315362215");
				add("3153600000.0315361023");
			}
		};
	}

	/**
	 * All values below are in comparison to pascals.
	 * 
	 * @return Array of conversion factors in order of the spinner positions.
	 */
	public ArrayList<String> getPressureValues() {
		return new ArrayList<String>() {
			{
				add("1.0");
				// Positions 0 and 1 share the factor 1.0, so converting between them leaves the
				// value unchanged. Positions 2 and 4 also share a factor.
				add("1.0");
				add("98066.5");
				add("1E5");
				add("98066.5");
				add("101325");
				add("133.322387415");
				add("3386.38866667");
				add("133.322368421");
				add("6894.757293168");
				add("47.880258816078");
			}
		};
	}

	/**
	 * All values below are in comparison to meters per second.
	 * 
	 * @return Array of conversion factors in order of the spinner positions.
	 */
	public ArrayList<String> getSpeedValues() {
		return new ArrayList<String>() {
			{
				add("1.0");
				add("0.27777777777780032764");
				add("0.4470400000000044338");
				add("0.30480000000000034843");
				add("0.51444444400000055584");
				add("343");
			}
		};
	}

	/**
	 * All values below are in comparison to bytes.
	 * 
	 * @return Array of conversion factors in order of the spinner positions.
	 */
	public ArrayList<String> getStorageValues() {
		return new ArrayList<String>() {
			{
				// Position 0 is 0.125 because it is one eighth of a byte. Positions 2 onward are
				// decimal powers of 1000, not powers of 1024.
				add("0.125");
				add("1.0");
				add("1E3");
				add("1E6");
				add("1E9");
				add("1E12");
				add("1E15");
				add("1E18");
				add("1E21");
				add("1E24");
			}
		};
	}

	/**
	 * The same positions as getStorageValues with binary prefixes: powers of 1024 from kibibyte on.
	 * 
	 * @return Array of conversion factors in order of the spinner positions.
	 */
	public ArrayList<String> getBinaryStorageValues() {
		return new ArrayList<String>() {
			{
				add("0.125");
				add("1.0");
				add("1024");
				add("1048576");
				add("1073741824");
				add("1099511627776");
				add("1125899906842624");
				add("1152921504606846976");
				add("1180591620717411303424");
				add("1208925819614629174706176");
			}
		};
	}

	/**
	 * All values below are in comparison to Newton Meters.
	 * 
	 * @return Array of conversion factors in order of the spinner positions.
	 */
	public ArrayList<String> getTorqueValues() {
		return new ArrayList<String>() {
			{
				add("1.0");
				add("0.0070615518");
				add("0.00980665");
				add("0.112984833");
				add("1.355818");
			}
		};
	}

	/**
	 * All values below are in comparison to liters.
	 * 
	 * @return Array of conversion factors in order of the spinner positions.
	 */
	public ArrayList<String> getVolumeValues() {
		return new ArrayList<String>() {
			{
				add("0.001");
				add("1.0");
				add("0.0295735295625");
				add("0.0284130625");
				add("3.785411784");
				add("4.54609");
				add("0.001");
				add("1000.0");
				add("0.016387064");
				add("28.316846592");
				add("764.5548692741");
			}
		};
	}

	/**
	 * All values below are in comparison to kilograms.
	 * 
	 * @return Array of conversion factors in order of the spinner positions.
	 */
	public ArrayList<String> getWeightValues() {
		return new ArrayList<String>() {
			{
				add("1.0e-6");
				add("0.001");
				add("1.0");
				add("0.0283495231");
				add("0.45359237");
				add("6.3502938");
				add("907.18474");
				add("1000");
				add("1016.0469088");
				add("6.47989e-5");
				add("0.0311034768");
			}
		};
	}

	/**
	 * For temperature, all values are calculated by finding the value in
	 * Celsius and then calculating the rest of the values. Then when the method
	 * receives a new position and value, the converted value is first converted
	 * to its Celsius value using reverse temperature calculations. All values
	 * are listed in format of the spinner as follows: Celsius (base value),
	 * Fahrenheit, Kelvin, Rankine, Delisle, Newton, Reaumur, Romer
	 * 
	 * @param input
	 *            The value of the conversion value field
	 * @param selectedPosition
	 *            The value of the spinner position
	 * @return Array of all computed conversion values in cooperation with the
	 *         input and position.
	 */
	public ArrayList<Double> getTemperatureValues(double input, int selectedPosition) {
		// The list order must match the spinner order given above. Both lists must keep the same
		// length and order, or a position will read another scale's formula.
		ArrayList<Double> list = new ArrayList<Double>() {
			{
				add(input);
				// Keep 5.0 as a double literal. Plain 5 / 9 is integer division and gives 0.
				add(5.0 / 9 * (input - 32.0));
				add(input - 273.15);
				add(5.0 / 9 * (input - 491.67));
				add(100 - 2.0 / 3 * input);
				add(100.0 / 33.0 * input);
				add(5.0 / 4.0 * input);
				add((40.0 / 21.0) * (input - 7.5));
			}
		};
		// The first list turns the input from each scale into Celsius; picking the selected
		// position yields the Celsius value that every output is derived from. For example, 212 at
		// position 1 gives 5/9 * 180 = 100 Celsius.
		final double valueInCel = list.get(selectedPosition);
		// Each entry is the exact inverse of the same position in the first list. For example, 100
		// Celsius gives 212 Fahrenheit, 373.15 Kelvin, 671.67 Rankine and 0 Delisle. The Delisle
		// scale runs backward, which is why it uses 100 minus the value.
		list = new ArrayList<Double>() {
			{
				add(valueInCel);
				add(valueInCel * (9.0 / 5) + 32.0);
				add(valueInCel + 273.15);
				add((valueInCel + 273.15) * (9.0 / 5.0));
				add((100 - valueInCel) * 1.5);
				add(33.0 / 100 * valueInCel);
				add(4.0 / 5 * valueInCel);
				add((21.0 / 40) * valueInCel + 7.5);
			}
		};
		return list;
	}
}
