package lanrifen.USConverter;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

/**
 * Holds the one Retrofit client of the rates feed. The system property currency.url points it at
 * another server, such as the stand-in in stubs/.
 */
class CurrencyApi {
    private static CurrencyApi instance;
    private final CurrencyService service;

    private CurrencyApi() {
        service = new Retrofit.Builder()
                .baseUrl(System.getProperty("currency.url", "https://www.ecb.europa.eu/stats/eurofxref/"))
                .addConverterFactory(SimpleXmlConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(CurrencyService.class);
    }

    /**
     * Synchronized so that two threads never build two clients.
     */
    static synchronized CurrencyApi getInstance() {
        if (instance == null) {
            instance = new CurrencyApi();
        }
        return instance;
    }

    CurrencyService getService() {
        return service;
    }
}
