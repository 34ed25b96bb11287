/*
 * Declares the single Retrofit GET that returns the daily rates as an Observable Envelope.
 */
package lanrifen.USConverter;

import retrofit2.http.GET;

import rx.Observable;

public interface CurrencyService {

    @GET("eurofxref-daily.xml") // No params needed
    Observable<Envelope> getLatestRates();
}
