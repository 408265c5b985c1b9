// Stand-in for the app's API server: the endpoints of the new shop area (home, goods, cart, promotions, checkout, orders, after-sale, invoices, my), computed from shop.json and the form fields.
package server;

import java.util.Map;

class ShopApi {

    static void register(Map<String, Server.Handler> routes) {
    }
}
