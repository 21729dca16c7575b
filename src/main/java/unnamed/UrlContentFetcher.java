package unnamed;

import com.belvetec.ang.dto.UrlContentRequest;

/** Another name the announcement fetch gives UrlFetcher. */
public final class UrlContentFetcher extends UrlFetcher {
    public static String fetch(UrlContentRequest request) {
        return fetchContent(request);
    }
}
