package lanrifen.USConverter;

/**
 * One currency and its rate in units per euro.
 */
class Currency {
    private final String currency;
    private final double rate;

    /**
     * The rate counts units of this currency for one euro, e.g. USD 1.2.
     */
    Currency(String currency, double rate) {
        this.currency = currency;
        this.rate = rate;
    }

    String getCurrency() {
        return currency;
    }

    double getRate() {
        return rate;
    }
}
