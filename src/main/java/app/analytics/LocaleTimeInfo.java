/*
 * Captures the zone offset in minutes and a lowercase language-country tag once, in onInitialize;
 * the getters require initialization, and later zone or locale changes are not seen.
 */
package app.analytics;

import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import util.AppUtils;

public final class LocaleTimeInfo extends ManagedComponent {
    public long offsetMinutes;
    public String localeTag;

    public LocaleTimeInfo(AppServices appServices) {
        super(appServices);
    }

    @Override
    public final boolean onInitialize() {
        Calendar calendar = Calendar.getInstance();
        // zone offset plus daylight saving offset, in milliseconds
        int offset = calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);
        // For a zone at +5:30 without daylight saving, 19800000 ms becomes 330 minutes; negative
        // offsets stay negative.
        this.offsetMinutes = TimeUnit.MINUTES.convert(offset, TimeUnit.MILLISECONDS);
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        String country = locale.getCountry();
        // Both parts are lowercased with the English locale so the default locale's casing rules
        // cannot change them; en and US become en and us.
        this.localeTag = AppUtils.concat(language.toLowerCase(Locale.ENGLISH), "-", country.toLowerCase(Locale.ENGLISH));
        return false;
    }

    public final long getOffsetMinutes() {
        checkInitialized();
        return this.offsetMinutes;
    }

    public final String getLocaleTag() {
        checkInitialized();
        return this.localeTag;
    }
}
