// Stand-in: the data of the replacement for the company REST server that the app calls, which
// cannot be had here. Row classes carry the JSON keys as their field names (as the app's models
// do); transient fields are the server's own bookkeeping and never leave it.
package server;

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Seeded employees, attendance, requests, notifications and manufacturing data. */
final class ServerData {

    static final String PASSWORD = "123456";
    static final String SECRET_CODE = "1234";
    static final String COMPANY = "Demo Diamond Works Ltd.";
    static final LocalTime SHIFT_START = LocalTime.of(8, 0), SHIFT_END = LocalTime.of(17, 0);
    static final String KEEPER_CODE = "K0001";

    static final class Employee {
        String id, code, username, password, name, title, departmentCode, departmentName, email, phone,
                managerCode, annualLeave;
        boolean allowMobile;
    }

    static final class AttendanceLog {
        String Id;
        long Time;
        int Mode;
        boolean IsValidShift;
        String LocationAddress;
        transient String employeeCode;
        transient Integer lateInReasonId;
    }

    static final class AbsentType {
        int Id;
        String Name, Code, Description;
        boolean IsPaid;

        AbsentType(int id, String name, String code, String description, boolean paid) {
            Id = id;
            Name = name;
            Code = code;
            Description = description;
            IsPaid = paid;
        }
    }

    static final class Attachment {
        String Id;
        long ObjectId;
        String OriginalName, FilePath;
        long FileSize;
        String CreatedDate, Url;
        float FileSizeMB;
        transient byte[] bytes;
    }

    /** A leave (RequestType 1) or remote-work (RequestType 3) request. */
    static final class AbsentEmployee {
        int Id;
        String EmployeeCode, EmployeeName, DepartmentName;
        long FromTime, ToTime;
        String LeaveDayName;
        Boolean IsApproved;
        String Status;
        boolean IsCancel, IsPaid;
        int RequestType;
        String Reason;
        List<Attachment> ProofAttachments = new ArrayList<>();
        long CreatedDate;
        String Creator;
        long UpdatedDate;
        String Updater;
        long ApprovedDate;
        String Approver;
        transient int typeId;
    }

    /** An overtime request (RequestType 2); approval and cancel flags are text here. */
    static final class OTEmployee {
        Integer Id;
        String EmployeeCode, EmployeeName, DepartmentName;
        long FromTime, ToTime;
        double Duration;
        String IsApproved, IsCancel;
        Integer RequestType = 2;
        String Reason;
        long CreatedDate;
        String Creator;
        long UpdatedDate;
        String Updater;
        long ApprovedDate;
        String Approver;
        String Status;
    }

    static final class Notification {
        int Id;
        String Title, Content, ContentHTML, ImageURL, TextColor;
        boolean IsHtml;
        String Status;
        String ReceiverId, CreatedBy;
        long CreatedDate;
    }

    static final class StoneReceipt {
        String ReceiptDetail, QueueDetail;

        StoneReceipt(String receipt, String queue) {
            ReceiptDetail = receipt;
            QueueDetail = queue;
        }
    }

    static final class StonePicture {
        String Code, Name, ImageURL;

        StonePicture(String code, String name, String url) {
            Code = code;
            Name = name;
            ImageURL = url;
        }
    }

    static final class Stone {
        String StoneId, StoneBarcode, Date, Detail;
        Boolean IsEnable = true, IsRequireConfirm = false;
        String RequireConfirmMessage, ImageURL;
        List<StoneReceipt> StoneReceipts = new ArrayList<>();
        List<StonePicture> StoneDirectionPictures = new ArrayList<>();
        List<StonePicture> StoneShapePictures = new ArrayList<>();
        transient String holderCode;
    }

    static final class SpotCheckMaster {
        String Id, EmployeeId;
        long CheckedDate;
        Integer NumberChecked = 0, TotalStone = 0;
        Boolean IsComplete = false;
        transient String employeeCode;
        transient List<SpotCheckDetail> rows = new ArrayList<>();
    }

    static final class SpotCheckDetail {
        String Id, MasterId, EmployeeId, StoneId;
        Boolean IsChecked = false;
        Long CheckedDate;
        String StoneBarCode, ParcelName, Shape, StepCode, StoneStatus;
        Boolean IsRealDiamond = true;
        String Remark;
    }

    static final class GoOutType {
        String Id, GoOutTypeName, AllowDurationMinutes;

        GoOutType(String id, String name, int minutes) {
            Id = id;
            GoOutTypeName = name;
            AllowDurationMinutes = String.valueOf(minutes);
        }
    }

    static final class GoOut {
        String Id, EmployeeId, EmployeeCode, EmployeeName;
        long FromDate;
        String GoOutType, GoOutTypeName;
        Integer ReceiveStones = 0, TotalStones = 0, DurationTime = 0, OverDuration = 0;
        String Note;
        long CreatedDate;
        Long UpdatedDate, ToDate;
        transient List<GoOutStone> stones = new ArrayList<>();
    }

    static final class GoOutStone {
        String Id, PolisherGoOutId, StoneId, StoneBarcode;
        Boolean CheckedYN = true;
        Long CheckedTime;
        String CheckedEmployeeCode;
        Boolean ReturnedYN = false;
        Long ReturnedTime;
        String ReturnedEmployeeCode, Remark;
    }

    final List<Employee> employees = new ArrayList<>();
    final List<AttendanceLog> attendance = new ArrayList<>();
    final List<AttendanceLog> idCardScans = new ArrayList<>();
    final List<AbsentType> leaveTypes = new ArrayList<>();
    final List<AbsentType> remoteTypes = new ArrayList<>();
    final List<AbsentType> lateInReasons = new ArrayList<>();
    final List<AbsentEmployee> absences = new ArrayList<>();
    final List<OTEmployee> overtimes = new ArrayList<>();
    final Map<String, Attachment> attachments = new HashMap<>();
    final List<Notification> notifications = new ArrayList<>();
    final List<Stone> stones = new ArrayList<>();
    final List<SpotCheckMaster> spotChecks = new ArrayList<>();
    final List<GoOutType> goOutTypes = new ArrayList<>();
    final List<GoOut> goOuts = new ArrayList<>();
    /** The running emergency type (1 fire, 2 bomb threat, 3 lost stone), or 0 for none. */
    int emergencyType;
    private int nextId = 1;
    private final ReplacementServer server;

    ServerData(ReplacementServer server) {
        this.server = server;
        seedEmployees();
        seedTypes();
        seedAttendance();
        seedRequests();
        seedNotifications();
        seedManufacturing();
    }

    int newId() {
        return nextId++;
    }

    Employee employee(String codeOrUsername) {
        for (Employee e : employees) {
            if (e.code.equalsIgnoreCase(codeOrUsername) || e.username.equalsIgnoreCase(codeOrUsername)) return e;
        }
        return null;
    }

    /** Epoch seconds of a local time, dayOffset days from today. */
    long at(int dayOffset, int hour, int minute) {
        LocalDate day = LocalDate.ofInstant(java.time.Instant.ofEpochSecond(server.now()), server.zone());
        return day.plusDays(dayOffset).atTime(hour, minute).atZone(server.zone()).toEpochSecond();
    }

    /** Epoch seconds the given minutes before now. */
    long ago(int minutes) {
        return server.now() - minutes * 60L;
    }

    private String image(String name) {
        return server.getBaseUrl() + "images/" + name + ".png";
    }

    private void seedEmployees() {
        addEmployee("1001", "M0001", "manager1", "Tran Minh Duc", "Polishing supervisor", "POL", "Polishing", null, true, "14");
        addEmployee("1002", "E0001", "employee1", "Nguyen Van An", "Polisher", "POL", "Polishing", "M0001", true, "12");
        addEmployee("1003", "E0002", "employee2", "Le Thi Binh", "Polisher", "POL", "Polishing", "M0001", true, "9.5");
        addEmployee("1004", "E0003", "employee3", "Pham Van Cuong", "Quality checker", "QC", "Quality control", "M0001", false, "6");
    }

    private void addEmployee(String id, String code, String username, String name, String title, String dept,
                             String deptName, String manager, boolean allowMobile, String annualLeave) {
        Employee e = new Employee();
        e.id = id;
        e.code = code;
        e.username = username;
        e.password = PASSWORD;
        e.name = name;
        e.title = title;
        e.departmentCode = dept;
        e.departmentName = deptName;
        e.email = username + "@example.com";
        e.phone = "0900" + id + "00";
        e.managerCode = manager;
        e.allowMobile = allowMobile;
        e.annualLeave = annualLeave;
        employees.add(e);
    }

    /** The UserModel of an employee with the session's tokens. */
    Map<String, Object> userModel(Employee e, ReplacementServer.Session s) {
        Map<String, Object> m = new java.util.LinkedHashMap<>();
        m.put("Address", "12 Example Road, Industrial Park");
        m.put("AvailableAnnualLeaveDay", e.annualLeave);
        m.put("AvatarURL", image("avatar_" + e.code));
        m.put("Company", COMPANY);
        m.put("DepartmentCode", e.departmentCode);
        m.put("DeviceUDID", "");
        m.put("Email", e.email);
        m.put("EmployeeCode", e.code);
        m.put("EmployeeId", e.id);
        m.put("EmployeeName", e.name);
        m.put("Fax", "");
        m.put("MobilePhone", e.phone);
        m.put("RefreshToken", s.refreshToken);
        m.put("SessionToken", s.sessionToken);
        m.put("TaxCode", "03" + e.id + "5678");
        m.put("Title", e.title);
        m.put("Website", "https://example.com");
        m.put("WorkPhone", "028 3800 " + e.id);
        m.put("AllowAttendanceOnMobile", e.allowMobile);
        return m;
    }

    private void seedTypes() {
        leaveTypes.add(new AbsentType(1, "Annual leave", "P", "Paid annual leave", true));
        leaveTypes.add(new AbsentType(2, "Sick leave", "S", "Sick leave with a doctor's note", true));
        leaveTypes.add(new AbsentType(3, "Unpaid leave", "U", "Leave without pay", false));
        leaveTypes.add(new AbsentType(4, "Out of stone leave", "O", "No stones to work on; lasts 7 days", false));
        remoteTypes.add(new AbsentType(21, "Work from home", "WFH", "Working from home", true));
        remoteTypes.add(new AbsentType(22, "Customer site", "CS", "Working at a customer's site", true));
        remoteTypes.add(new AbsentType(23, "Business trip", "BT", "Travelling for work", true));
        lateInReasons.add(new AbsentType(41, "Traffic jam", "LT1", "Held up by traffic", true));
        lateInReasons.add(new AbsentType(42, "Vehicle breakdown", "LT2", "Motorbike or bus broke down", true));
        lateInReasons.add(new AbsentType(43, "Family matter", "LT3", "Urgent family matter", false));
        lateInReasons.add(new AbsentType(44, "Health", "LT4", "Felt unwell", false));
        goOutTypes.add(new GoOutType("1", "Toilet", 10));
        goOutTypes.add(new GoOutType("2", "Meal break", 30));
        goOutTypes.add(new GoOutType("3", "Medical room", 20));
        goOutTypes.add(new GoOutType("4", "Meeting", 45));
    }

    AttendanceLog addLog(List<AttendanceLog> list, String code, long time, int mode, boolean valid, String place) {
        AttendanceLog l = new AttendanceLog();
        l.Id = (list == attendance ? "AT" : "IC") + newId();
        l.employeeCode = code;
        l.Time = time;
        l.Mode = mode;
        l.IsValidShift = valid;
        l.LocationAddress = place;
        list.add(l);
        return l;
    }

    private void seedAttendance() {
        String gate = "Main gate card reader";
        String site = "12 Example Road, Industrial Park";
        // manager1: yesterday and this morning
        addLog(attendance, "M0001", at(-1, 7, 30), 1, true, site);
        addLog(attendance, "M0001", at(-1, 18, 10), 2, true, site);
        addLog(attendance, "M0001", at(0, 7, 40), 1, true, site);
        // employee1: checked in this morning, so the next check is a check-out
        addLog(attendance, "E0001", at(-1, 7, 52), 1, true, site);
        addLog(attendance, "E0001", at(-1, 17, 5), 2, true, site);
        addLog(attendance, "E0001", at(0, 7, 55), 1, true, site);
        // employee2: late yesterday, nothing yet today
        addLog(attendance, "E0002", at(-1, 8, 12), 1, false, site);
        addLog(attendance, "E0002", at(-1, 17, 2), 2, true, site);
        // employee3 checks in with the ID card only
        for (Employee e : employees) {
            addLog(idCardScans, e.code, at(-1, 7, 41 + employees.indexOf(e)), 1, true, gate);
            addLog(idCardScans, e.code, at(-1, 17, 3 + employees.indexOf(e)), 2, true, gate);
            if (!e.code.equals("E0002")) {
                addLog(idCardScans, e.code, at(0, 7, 45 + employees.indexOf(e)), 1, true, gate);
            }
        }
    }

    private void seedRequests() {
        for (Employee e : employees) {
            String approver = e.managerCode != null ? e.managerCode : "D0001";
            absence(e, 1, leaveTypes.get(0), at(3, 8, 0), at(3, 17, 0), "Family visit", at(-1, 9, 0));
            AbsentEmployee a = absence(e, 1, leaveTypes.get(1), at(-10, 8, 0), at(-10, 17, 0), "Fever", at(-11, 7, 30));
            decide(a, null, true, approver, at(-11, 10, 0));
            a = absence(e, 1, leaveTypes.get(2), at(-20, 8, 0), at(-19, 17, 0), "Personal matter", at(-25, 14, 0));
            cancel(a, null, e.code, at(-24, 9, 0));
            absence(e, 3, remoteTypes.get(0), at(2, 8, 0), at(2, 17, 0), "Waiting for a home repair", ago(90));
            a = absence(e, 3, remoteTypes.get(1), at(-7, 8, 0), at(-7, 17, 0), "Install polishing wheels", at(-9, 8, 0));
            decide(a, null, true, approver, at(-8, 16, 0));
            overtime(e, at(1, 17, 30), at(1, 20, 0), "Finish the urgent parcel", ago(80));
            OTEmployee o = overtime(e, at(-5, 17, 30), at(-5, 19, 30), "Stock count", at(-6, 9, 0));
            decide(null, o, false, approver, at(-6, 15, 0));
            o = overtime(e, at(-3, 17, 30), at(-3, 21, 0), "Machine maintenance", at(-4, 9, 0));
            decide(null, o, true, approver, at(-4, 11, 0));
        }
    }

    AbsentEmployee absence(Employee e, int requestType, AbsentType type, long from, long to, String reason, long created) {
        AbsentEmployee a = new AbsentEmployee();
        a.Id = newId();
        a.EmployeeCode = e.code;
        a.EmployeeName = e.name;
        a.DepartmentName = e.departmentName;
        a.FromTime = from;
        a.ToTime = to;
        a.typeId = type.Id;
        a.LeaveDayName = type.Name;
        a.IsPaid = type.IsPaid;
        a.RequestType = requestType;
        a.Reason = reason;
        a.CreatedDate = created;
        a.Creator = e.code;
        a.UpdatedDate = created;
        a.Updater = e.code;
        setPending(a, null);
        absences.add(a);
        return a;
    }

    OTEmployee overtime(Employee e, long from, long to, String reason, long created) {
        OTEmployee o = new OTEmployee();
        o.Id = newId();
        o.EmployeeCode = e.code;
        o.EmployeeName = e.name;
        o.DepartmentName = e.departmentName;
        o.FromTime = from;
        o.ToTime = to;
        o.Duration = Math.round((to - from) / 36.0) / 100.0;
        o.Reason = reason;
        o.CreatedDate = created;
        o.Creator = e.code;
        o.UpdatedDate = created;
        o.Updater = e.code;
        setPending(null, o);
        overtimes.add(o);
        return o;
    }

    /** Back to pending (new, or a manager's undo); give one of the two rows. */
    static void setPending(AbsentEmployee a, OTEmployee o) {
        if (a != null) {
            a.Status = "Pending";
            a.IsApproved = null;
            a.IsCancel = false;
            a.ApprovedDate = 0;
            a.Approver = null;
        } else {
            o.Status = "Pending";
            o.IsApproved = "";
            o.IsCancel = "false";
            o.ApprovedDate = 0;
            o.Approver = null;
        }
    }

    static void decide(AbsentEmployee a, OTEmployee o, boolean approve, String by, long when) {
        String status = approve ? "Approved" : "Rejected";
        if (a != null) {
            a.Status = status;
            a.IsApproved = approve;
            a.ApprovedDate = when;
            a.Approver = by;
            a.UpdatedDate = when;
            a.Updater = by;
        } else {
            o.Status = status;
            o.IsApproved = String.valueOf(approve);
            o.ApprovedDate = when;
            o.Approver = by;
            o.UpdatedDate = when;
            o.Updater = by;
        }
    }

    static void cancel(AbsentEmployee a, OTEmployee o, String by, long when) {
        if (a != null) {
            a.Status = "Cancelled";
            a.IsCancel = true;
            a.UpdatedDate = when;
            a.Updater = by;
        } else {
            o.Status = "Cancelled";
            o.IsCancel = "true";
            o.UpdatedDate = when;
            o.Updater = by;
        }
    }

    /** Two unread notifications each, except the manager, who has read all of his. */
    private void seedNotifications() {
        for (Employee e : employees) {
            boolean read = e.managerCode == null;
            notification(e, "Welcome", "Welcome to the company app. Your profile, requests and payslips are here.",
                    null, "2", at(-30, 9, 0));
            notification(e, "Payslip ready", "Your payslip for last month is ready. Open Payslip to see it.",
                    null, "2", at(-6, 10, 0));
            notification(e, "Safety drill", "A fire drill takes place on Friday at 15:00. Please follow the wardens.",
                    "<p>A <b>fire drill</b> takes place on Friday at 15:00.</p><p>Please follow the wardens.</p>", read ? "2" : "1",
                    at(-1, 14, 0));
            notification(e, "Request update", "A request of yours was answered. Open Requests to see it.",
                    null, read ? "2" : "0", ago(60));
        }
    }

    private void notification(Employee e, String title, String content, String html, String status, long created) {
        Notification n = new Notification();
        n.Id = newId();
        n.Title = title;
        n.Content = content;
        n.IsHtml = html != null;
        n.ContentHTML = html != null ? html : "<p>" + content + "</p>";
        n.ImageURL = html != null ? image("notice_" + n.Id) : "";
        n.TextColor = html != null ? "#D32F2F" : "#1976D2";
        n.Status = status;
        n.ReceiverId = e.id;
        n.CreatedBy = "HR Department";
        n.CreatedDate = created;
        notifications.add(n);
    }

    private static final String[] SHAPES = {"Round", "Oval", "Princess", "Cushion", "Emerald", "Pear"};
    private static final String[] CLARITIES = {"VS1", "VS2", "VVS2", "SI1", "IF", "VVS1"};

    private void seedManufacturing() {
        int n = 1;
        for (Employee e : employees) {
            int index = employees.indexOf(e);
            // stones held: the first in process, the last handed back and waiting for confirmation
            int count = 4;
            for (int i = 0; i < count; i++, n++) {
                Stone s = new Stone();
                s.StoneId = "S" + (1000 + n);
                s.StoneBarcode = "LD" + (240000 + n);
                s.holderCode = e.code;
                s.Date = java.time.format.DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm")
                        .format(java.time.Instant.ofEpochSecond(at(-i, 8, 15 + i)).atZone(server.zone()));
                String shape = SHAPES[n % SHAPES.length];
                String clarity = CLARITIES[n % CLARITIES.length];
                String weight = String.format(java.util.Locale.US, "%.2f", 0.5 + n * 0.13);
                s.Detail = shape + " " + weight + "ct " + clarity + " - step " + (i % 2 == 0 ? "Polishing" : "Blocking");
                s.ImageURL = image("stone_" + n);
                s.IsEnable = i != 0;
                if (i == count - 1) {
                    s.IsRequireConfirm = true;
                    s.RequireConfirmMessage = "Handed back by QC - scan the stone to confirm you have it";
                }
                s.StoneReceipts.add(new StoneReceipt("Issued " + weight + "ct for " + shape + " blocking",
                        "Queue: blocking, waited 2h"));
                s.StoneReceipts.add(new StoneReceipt("Returned from QC, remark: fine scratches on table",
                        "Queue: polishing, waited 35m"));
                s.StoneDirectionPictures.add(new StonePicture("D1", "Grain direction", image("stone_" + n + "_direction")));
                s.StoneShapePictures.add(new StonePicture("T", "Top view", image("stone_" + n + "_top")));
                s.StoneShapePictures.add(new StonePicture("S", "Side view", image("stone_" + n + "_side")));
                s.StoneShapePictures.add(new StonePicture("B", "Bottom view", image("stone_" + n + "_bottom")));
                stones.add(s);
            }
            // spot checks: one complete, one half done, one new
            for (int m = 0; m < 3; m++) {
                SpotCheckMaster master = new SpotCheckMaster();
                master.Id = "SC" + (100 + index * 10 + m);
                master.EmployeeId = e.id;
                master.employeeCode = e.code;
                master.CheckedDate = at(-(2 - m) * 7 - 1, 9, 0);
                for (int r = 0; r < 4; r++) {
                    SpotCheckDetail d = new SpotCheckDetail();
                    d.Id = master.Id + "-" + (r + 1);
                    d.MasterId = master.Id;
                    d.EmployeeId = e.id;
                    d.StoneId = "SP" + (index * 100 + m * 10 + r);
                    d.StoneBarCode = "SC" + (index + 1) + (m + 1) + "00" + (r + 1);
                    d.ParcelName = "Parcel P-" + (20 + index) + "/" + (m + 1);
                    d.Shape = SHAPES[(r + m) % SHAPES.length];
                    d.StepCode = r % 2 == 0 ? "POL" : "BLK";
                    d.StoneStatus = "In process";
                    boolean checked = m == 0 || (m == 1 && r < 2);
                    if (checked) {
                        d.IsChecked = true;
                        d.CheckedDate = master.CheckedDate + 600L * (r + 1);
                        d.Remark = "";
                    }
                    master.rows.add(d);
                }
                countSpotCheck(master);
                spotChecks.add(master);
            }
            // go-outs: two finished ones (one over its time); employee2 also has one still open
            GoOut g = goOut(e, goOutTypes.get(1), at(-2, 11, 30), "Lunch");
            finishGoOut(g, at(-2, 12, 0));
            returnAll(g, at(-2, 12, 5), e.code);
            g = goOut(e, goOutTypes.get(2), at(-1, 14, 0), "Headache");
            finishGoOut(g, at(-1, 14, 35));
            returnAll(g, at(-1, 14, 40), e.code);
            if (e.code.equals("E0002")) {
                g = goOut(e, goOutTypes.get(0), ago(25), "");
                g.stones.get(0).ReturnedYN = true;
                g.stones.get(0).ReturnedTime = ago(20);
                g.stones.get(0).ReturnedEmployeeCode = e.code;
                g.ReceiveStones = 1;
            }
        }
    }

    static void countSpotCheck(SpotCheckMaster master) {
        int checked = 0;
        for (SpotCheckDetail d : master.rows) {
            if (d.IsChecked) checked++;
        }
        master.TotalStone = master.rows.size();
        master.NumberChecked = checked;
        master.IsComplete = checked == master.rows.size();
    }

    /** Opens a go-out with the stones the employee holds, handed to the keeper. */
    GoOut goOut(Employee e, GoOutType type, long from, String note) {
        GoOut g = new GoOut();
        g.Id = "GO" + newId();
        g.EmployeeId = e.id;
        g.EmployeeCode = e.code;
        g.EmployeeName = e.name;
        g.FromDate = from;
        g.CreatedDate = from;
        g.GoOutType = type.Id;
        g.GoOutTypeName = type.GoOutTypeName;
        g.Note = note;
        for (Stone s : stones) {
            if (!e.code.equals(s.holderCode)) continue;
            GoOutStone gs = new GoOutStone();
            gs.Id = g.Id + "-" + s.StoneId;
            gs.PolisherGoOutId = g.Id;
            gs.StoneId = s.StoneId;
            gs.StoneBarcode = s.StoneBarcode;
            gs.CheckedTime = from;
            gs.CheckedEmployeeCode = KEEPER_CODE;
            g.stones.add(gs);
        }
        g.TotalStones = g.stones.size();
        goOuts.add(g);
        return g;
    }

    void finishGoOut(GoOut g, long to) {
        int allowed = 0;
        for (GoOutType t : goOutTypes) {
            if (t.Id.equals(g.GoOutType)) allowed = Integer.parseInt(t.AllowDurationMinutes);
        }
        g.ToDate = to;
        g.UpdatedDate = to;
        g.DurationTime = (int) Math.max(0, (to - g.FromDate) / 60);
        g.OverDuration = Math.max(0, g.DurationTime - allowed);
    }

    private static void returnAll(GoOut g, long when, String by) {
        for (GoOutStone gs : g.stones) {
            gs.ReturnedYN = true;
            gs.ReturnedTime = when;
            gs.ReturnedEmployeeCode = by;
        }
        g.ReceiveStones = g.stones.size();
    }
}
