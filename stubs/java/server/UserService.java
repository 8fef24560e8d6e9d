// Stand-in: the user calls (api/user/...) of the replacement for the company REST server that
// the app calls, which cannot be had here.
package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.ReplacementServer.Body;
import server.ReplacementServer.Call;
import server.ReplacementServer.Reply;
import server.ReplacementServer.Session;

final class UserService {
    final Map<String, Call> calls = new HashMap<>();
    private final ReplacementServer server;
    private final ServerData data;

    UserService(ReplacementServer server) {
        this.server = server;
        this.data = server.data;
        calls.put("SignIn", this::signIn);
        calls.put("RefreshToken", this::refreshToken);
        calls.put("GetNotifications", this::getNotifications);
        calls.put("GetLatestVersion", this::getLatestVersion);
    }

    /** Username is the username or the EmployeeCode. */
    private Reply signIn(Session none, Body body) {
        ServerData.Employee e = data.employee(body.str("Username"));
        if (e == null || !e.password.equals(body.str("Password"))) {
            return ReplacementServer.fail("Username or password is incorrect");
        }
        return ReplacementServer.ok(data.userModel(e, server.openSession(e)));
    }

    private Reply refreshToken(Session none, Body body) {
        Session s = server.refresh(body.str("RefreshToken"));
        if (s == null) {
            return new Reply(false, ReplacementServer.REFRESH_TOKEN_EXPIRED, "Your sign-in has expired. Please sign in again", null);
        }
        return ReplacementServer.ok(data.userModel(s.employee, s));
    }

    /** The user's notifications, newest first. Status "0" New, "1" Delivered (both unread), "2" Read. */
    private Reply getNotifications(Session s, Body body) {
        List<ServerData.Notification> list = new ArrayList<>();
        for (ServerData.Notification n : data.notifications) {
            if (n.ReceiverId.equals(s.employee.id)) list.add(n);
        }
        list.sort((a, b) -> Long.compare(b.CreatedDate, a.CreatedDate));
        return ReplacementServer.ok(list);
    }

    private Reply getLatestVersion(Session none, Body body) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Id", 1);
        m.put("Platform", body.str("Platform").isEmpty() ? "Android" : body.str("Platform"));
        m.put("Version", server.latestVersion);
        m.put("Build", server.latestBuild);
        m.put("IsRequireUpdate", server.requireUpdate);
        m.put("UpdatedDate", data.at(-3, 10, 0));
        m.put("ReleaseNote", "Faster check-in, fixes in the payslip screen.");
        return ReplacementServer.ok(m);
    }
}
