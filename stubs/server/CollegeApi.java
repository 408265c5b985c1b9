// Stand-in for the app's API server: the endpoints of the college area (videos, audio, courseware, activities, live rooms and chat), computed from college.json and the form fields.
package server;

import java.util.Map;

class CollegeApi {

    static void register(Map<String, Server.Handler> routes) {
    }
}
