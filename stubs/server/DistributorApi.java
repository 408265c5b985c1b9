// Stand-in for the app's API server: the endpoints of the distributor area (dashboard, team, reviews, upgrade and deposit, inventory, restock, pick-up, transfer, points, invoices), computed from distributor.json and the form fields.
package server;

import java.util.Map;

class DistributorApi {

    static void register(Map<String, Server.Handler> routes) {
    }
}
