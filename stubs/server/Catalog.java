// Part of the replacement for the app's own backend (see StubServer): the later shell's lists on
// api.learning.example, served from the data file. "skus": the exam types of each app type, which
// the SKU chooser asks for (com.garvador...api.ApiProvider.getSkuList); "books": the books the
// book-offer sheet offers the users of an app (com.evdanix.ssx.app_ssx.repository.NotifyBookRepository).
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Catalog {

    private final List<Map<String, Object>> skus;
    private final List<Map<String, Object>> books;

    @SuppressWarnings("unchecked")
    Catalog(Map<String, Object> data) {
        skus = (List<Map<String, Object>>) data.get("skus");
        books = (List<Map<String, Object>>) data.get("books");
    }

    /** /sku/list appType: the skus of the app type, each without its appType field. */
    Map<String, Object> skuList(Map<String, String> p) {
        Long appType = toLong(p.get("appType"));
        if (appType == null) {
            return Backend.refuse("参数错误");
        }
        List<Object> res = new ArrayList<Object>();
        for (Map<String, Object> sku : skus) {
            if (appType.equals(sku.get("appType"))) {
                Map<String, Object> item = new LinkedHashMap<String, Object>(sku);
                item.remove("appType");
                res.add(item);
            }
        }
        return Backend.ok("", res);
    }

    /** /book/notifyList appId, userId: the books on offer in the app, each without its appIds. */
    Map<String, Object> notifyBooks(Map<String, String> p) {
        Long appId = toLong(p.get("appId"));
        if (appId == null) {
            return Backend.refuse("参数错误");
        }
        List<Object> res = new ArrayList<Object>();
        for (Map<String, Object> book : books) {
            if (((List<?>) book.get("appIds")).contains(appId)) {
                Map<String, Object> item = new LinkedHashMap<String, Object>(book);
                item.remove("appIds");
                res.add(item);
            }
        }
        return Backend.ok("", res);
    }

    private static Long toLong(String s) {
        try {
            return s == null ? null : Long.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
