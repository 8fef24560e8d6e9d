// Stand-in: the employee calls (api/employee/...) of the replacement for the company REST server
// that the app calls, which cannot be had here: attendance, requests, payslip, SOS, policy.
package server;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import server.ReplacementServer.Body;
import server.ReplacementServer.Call;
import server.ReplacementServer.Reply;
import server.ReplacementServer.Session;
import server.ServerData.AbsentEmployee;
import server.ServerData.AbsentType;
import server.ServerData.AttendanceLog;
import server.ServerData.Employee;
import server.ServerData.OTEmployee;

final class EmployeeService {
    final Map<String, Call> calls = new HashMap<>();
    private final ReplacementServer server;
    private final ServerData data;

    EmployeeService(ReplacementServer server) {
        this.server = server;
        this.data = server.data;
        calls.put("GetAttendanceTimeLogs", (s, b) -> dayLogs(data.attendance, s, b));
        calls.put("GetIdCardScanTimeLogs", (s, b) -> dayLogs(data.idCardScans, s, b));
        calls.put("SubmitAttendance", this::submitAttendance);
        calls.put("SubmitGoBackToWorkEarly", this::submitGoBackToWorkEarly);
        calls.put("GetLateInReasons", (s, b) -> ReplacementServer.ok(data.lateInReasons));
        calls.put("SubmitRegisterLateIn", this::submitRegisterLateIn);
        calls.put("GetAbsentTypes", (s, b) ->
                ReplacementServer.ok(b.integer("RequestType", 0) == 3 ? data.remoteTypes : data.leaveTypes));
        calls.put("RegisterAbsent", this::registerAbsent);
        calls.put("RegisterOT", this::registerOT);
        calls.put("RegisterRemoteWorking", this::registerRemoteWorking);
        calls.put("GetRequestList", (s, b) -> ReplacementServer.ok(requestLists(List.of(s.employee.code), b, "")));
        calls.put("CancelRequest", this::cancelRequest);
        calls.put("GetRequestListForManager", this::getRequestListForManager);
        calls.put("ConfirmRequestForManager", this::confirmRequestForManager);
        calls.put("GetPayslip", this::getPayslip);
        calls.put("StartEmergency", this::startEmergency);
        calls.put("StopEmergency", (s, b) -> {
            data.emergencyType = 0;
            return ReplacementServer.ok(null);
        });
        calls.put("GetStatusEmergency", (s, b) -> ReplacementServer.ok(data.emergencyType != 0));
        calls.put("GetPolicyCompanyURL", (s, b) ->
                ReplacementServer.ok(server.policyUrl != null ? server.policyUrl : server.getBaseUrl() + "policy.html"));
    }

    // ---------------------------------------------------------------- attendance

    private LocalDate dayOf(long epochSecond) {
        return LocalDate.ofInstant(Instant.ofEpochSecond(epochSecond), server.zone());
    }

    private LocalTime timeOf(long epochSecond) {
        return LocalTime.ofInstant(Instant.ofEpochSecond(epochSecond), server.zone());
    }

    private List<AttendanceLog> logsOfDay(List<AttendanceLog> source, String code, LocalDate day) {
        List<AttendanceLog> list = new ArrayList<>();
        for (AttendanceLog l : source) {
            if (l.employeeCode.equals(code) && dayOf(l.Time).equals(day)) list.add(l);
        }
        list.sort(Comparator.comparingLong(l -> l.Time));
        return list;
    }

    /** The logs of the local day holding FromTime (today when absent). */
    private Reply dayLogs(List<AttendanceLog> source, Session s, Body b) {
        LocalDate day = dayOf(b.lng("FromTime", server.now()));
        return ReplacementServer.ok(logsOfDay(source, s.employee.code, day));
    }

    /**
     * Mode "0" (or absent) toggles: check-out after a check-in, else check-in. Every branch answers
     * RetStatus true: 1000 saved; 1 late first check-in (saved, IsValidShift false until a reason is
     * registered); 2 check-out before the shift end (saved); 3 check-in after an early check-out
     * (not saved: SubmitGoBackToWorkEarly saves it).
     */
    private Reply submitAttendance(Session s, Body b) {
        Employee e = s.employee;
        if (!e.allowMobile) {
            return ReplacementServer.fail("Your account cannot check in on mobile. Please use the ID card reader");
        }
        long now = server.now();
        LocalTime time = timeOf(now);
        List<AttendanceLog> today = logsOfDay(data.attendance, e.code, dayOf(now));
        AttendanceLog last = today.isEmpty() ? null : today.get(today.size() - 1);
        int mode = b.integer("Mode", 0);
        if (mode != 1 && mode != 2) mode = last != null && last.Mode == 1 ? 2 : 1;
        String place = b.str("Location");
        if (mode == 2) {
            boolean early = time.isBefore(ServerData.SHIFT_END);
            data.addLog(data.attendance, e.code, now, 2, !early, place);
            return early ? new Reply(true, ReplacementServer.EARLY_OUT, "You checked out before the end of your shift", null)
                    : new Reply(true, ReplacementServer.SUCCESS, "Checked out", null);
        }
        boolean earlyOut = last != null && last.Mode == 2 && timeOf(last.Time).isBefore(ServerData.SHIFT_END);
        if (earlyOut && time.isBefore(ServerData.SHIFT_END)) {
            return new Reply(true, ReplacementServer.GO_BACK_TO_WORK_EARLY, "You checked out early today. Go back to work?", null);
        }
        boolean checkedIn = today.stream().anyMatch(l -> l.Mode == 1);
        if (!checkedIn && time.isAfter(ServerData.SHIFT_START)) {
            data.addLog(data.attendance, e.code, now, 1, false, place);
            return new Reply(true, ReplacementServer.LATE_IN, "You checked in late. Please give a reason", null);
        }
        data.addLog(data.attendance, e.code, now, 1, true, place);
        return new Reply(true, ReplacementServer.SUCCESS, "Checked in", null);
    }

    private Reply submitGoBackToWorkEarly(Session s, Body b) {
        long now = server.now();
        List<AttendanceLog> today = logsOfDay(data.attendance, s.employee.code, dayOf(now));
        if (today.isEmpty() || today.get(today.size() - 1).Mode != 2) {
            return ReplacementServer.fail("You are already checked in");
        }
        data.addLog(data.attendance, s.employee.code, now, 1, true, b.str("Location"));
        return new Reply(true, ReplacementServer.SUCCESS, "Checked in", null);
    }

    /** Explains today's late first check-in; the log then counts as valid. */
    private Reply submitRegisterLateIn(Session s, Body b) {
        int reasonId = b.integer("AbsentTypeId", 0);
        if (data.lateInReasons.stream().noneMatch(t -> t.Id == reasonId)) {
            return ReplacementServer.fail("Please choose a reason");
        }
        AttendanceLog first = logsOfDay(data.attendance, s.employee.code, dayOf(server.now())).stream()
                .filter(l -> l.Mode == 1).findFirst().orElse(null);
        if (first == null) return ReplacementServer.fail("You have not checked in today");
        if (first.lateInReasonId == null && !timeOf(first.Time).isAfter(ServerData.SHIFT_START)) {
            return ReplacementServer.fail("You checked in on time today");
        }
        first.lateInReasonId = reasonId;
        first.IsValidShift = true;
        return ReplacementServer.ok(null);
    }

    // ---------------------------------------------------------------- requests

    private static AbsentType type(List<AbsentType> types, int id) {
        for (AbsentType t : types) {
            if (t.Id == id) return t;
        }
        return null;
    }

    private static String checkTimes(long from, long to) {
        if (from <= 0 || to <= 0) return "Please choose the start and end time";
        if (to <= from) return "The end time must be after the start time";
        return null;
    }

    private Reply registerAbsent(Session s, Body b) {
        AbsentType type = type(data.leaveTypes, b.integer("AbsentTypeId", 0));
        if (type == null) return ReplacementServer.fail("Please choose a leave type");
        long from = b.lng("FromTime", 0), to = b.lng("ToTime", 0);
        String wrong = checkTimes(from, to);
        if (wrong != null) return ReplacementServer.fail(wrong);
        ServerData.Attachment file = null;
        if (!b.str("FileName").isEmpty() && !b.str("FileContent").isEmpty()) {
            file = new ServerData.Attachment();
            try {
                file.bytes = Base64.getMimeDecoder().decode(b.str("FileContent"));
            } catch (IllegalArgumentException ex) {
                return ReplacementServer.fail("The attached file could not be read");
            }
        }
        AbsentEmployee a = data.absence(s.employee, 1, type, from, to, b.str("Reason"), server.now());
        if (file != null) {
            file.Id = "F" + data.newId();
            file.ObjectId = a.Id;
            file.OriginalName = b.str("FileName");
            file.FilePath = "attachments/" + file.Id;
            file.FileSize = file.bytes.length;
            file.FileSizeMB = file.bytes.length / (1024f * 1024f);
            file.CreatedDate = DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm")
                    .format(Instant.ofEpochSecond(server.now()).atZone(server.zone()));
            file.Url = server.getBaseUrl() + file.FilePath;
            a.ProofAttachments.add(file);
            data.attachments.put(file.Id, file);
        }
        return ReplacementServer.ok(null);
    }

    private Reply registerOT(Session s, Body b) {
        long from = b.lng("FromTime", 0), to = b.lng("ToTime", 0);
        String wrong = checkTimes(from, to);
        if (wrong != null) return ReplacementServer.fail(wrong);
        data.overtime(s.employee, from, to, b.str("Reason"), server.now());
        return ReplacementServer.ok(null);
    }

    private Reply registerRemoteWorking(Session s, Body b) {
        AbsentType type = type(data.remoteTypes, b.integer("RemoteTypeId", 0));
        if (type == null) return ReplacementServer.fail("Please choose a remote work type");
        long from = b.lng("FromTime", 0), to = b.lng("ToTime", 0);
        String wrong = checkTimes(from, to);
        if (wrong != null) return ReplacementServer.fail(wrong);
        data.absence(s.employee, 3, type, from, to, b.str("Reason"), server.now());
        return ReplacementServer.ok(null);
    }

    /**
     * RegistrationRequestModel of the given employees. Filters: RequestType 0 all / 1 leave /
     * 2 overtime / 3 remote / 4 stop working (none kept here); Status "" all, "-1" pending,
     * "1" approved, "0" cancelled; FromTime/ToTime 0/0 no date filter, else requests
     * overlapping FromTime .. the end of ToTime's day; keyword: substring of code or name.
     */
    private Map<String, Object> requestLists(List<String> codes, Body b, String keyword) {
        int type = b.integer("RequestType", 0);
        String status = b.str("Status");
        long from = b.lng("FromTime", 0), to = b.lng("ToTime", 0);
        long start = from > 0 ? from : Long.MIN_VALUE;
        long end = to > 0 ? dayOf(to).plusDays(1).atStartOfDay(server.zone()).toEpochSecond() : Long.MAX_VALUE;
        String key = keyword.trim().toLowerCase(Locale.ROOT);
        List<AbsentEmployee> leave = new ArrayList<>(), remote = new ArrayList<>();
        List<OTEmployee> overtime = new ArrayList<>();
        for (AbsentEmployee a : data.absences) {
            if (codes.contains(a.EmployeeCode) && matches(a.EmployeeCode, a.EmployeeName, key)
                    && statusMatches(status, a.Status) && a.FromTime < end && a.ToTime >= start) {
                if (a.RequestType == 1 && (type == 0 || type == 1)) leave.add(a);
                if (a.RequestType == 3 && (type == 0 || type == 3)) remote.add(a);
            }
        }
        for (OTEmployee o : data.overtimes) {
            if ((type == 0 || type == 2) && codes.contains(o.EmployeeCode) && matches(o.EmployeeCode, o.EmployeeName, key)
                    && statusMatches(status, o.Status) && o.FromTime < end && o.ToTime >= start) {
                overtime.add(o);
            }
        }
        leave.sort((x, y) -> Long.compare(y.FromTime, x.FromTime));
        remote.sort((x, y) -> Long.compare(y.FromTime, x.FromTime));
        overtime.sort((x, y) -> Long.compare(y.FromTime, x.FromTime));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ABSENT_DATA", leave);
        m.put("OVERTIME_DATA", overtime);
        m.put("REMOTE_WORKING", remote);
        return m;
    }

    private static boolean matches(String code, String name, String key) {
        return key.isEmpty() || code.toLowerCase(Locale.ROOT).contains(key) || name.toLowerCase(Locale.ROOT).contains(key);
    }

    private static boolean statusMatches(String filter, String status) {
        switch (filter) {
            case "-1":
                return status.equals("Pending");
            case "1":
                return status.equals("Approved");
            case "0":
                return status.equals("Cancelled");
            default:
                return true;
        }
    }

    /** A leave/remote row or an overtime row, by Id and RequestType (1 leave, 2 overtime, 3 remote). */
    private Object findRequest(Body b) {
        int id = b.integer("Id", 0), type = b.integer("RequestType", 0);
        if (type == 2) {
            for (OTEmployee o : data.overtimes) {
                if (o.Id == id) return o;
            }
        } else {
            for (AbsentEmployee a : data.absences) {
                if (a.Id == id && a.RequestType == type) return a;
            }
        }
        return null;
    }

    private static String ownerOf(Object request) {
        return request instanceof OTEmployee ? ((OTEmployee) request).EmployeeCode : ((AbsentEmployee) request).EmployeeCode;
    }

    private static String statusOf(Object request) {
        return request instanceof OTEmployee ? ((OTEmployee) request).Status : ((AbsentEmployee) request).Status;
    }

    private static AbsentEmployee asAbsent(Object request) {
        return request instanceof AbsentEmployee ? (AbsentEmployee) request : null;
    }

    private static OTEmployee asOvertime(Object request) {
        return request instanceof OTEmployee ? (OTEmployee) request : null;
    }

    private Reply cancelRequest(Session s, Body b) {
        Object r = findRequest(b);
        if (r == null) return new Reply(false, ReplacementServer.DATA_NOT_FOUND, "The request was not found", null);
        if (!ownerOf(r).equals(s.employee.code)) return ReplacementServer.fail("You can only cancel your own requests");
        if (!statusOf(r).equals("Pending")) {
            return ReplacementServer.fail("Only a pending request can be cancelled; this one is " + statusOf(r).toLowerCase(Locale.ROOT));
        }
        ServerData.cancel(asAbsent(r), asOvertime(r), s.employee.code, server.now());
        return ReplacementServer.ok(null);
    }

    private List<String> staffOf(Employee manager) {
        List<String> codes = new ArrayList<>();
        for (Employee e : data.employees) {
            if (manager.code.equals(e.managerCode)) codes.add(e.code);
        }
        return codes;
    }

    /** Requests of the caller's employees (none for someone who manages nobody). */
    private Reply getRequestListForManager(Session s, Body b) {
        return ReplacementServer.ok(requestLists(staffOf(s.employee), b, b.str("EmployeeCode")));
    }

    /** Status true approves, false rejects, absent puts an approved/rejected request back to pending. */
    private Reply confirmRequestForManager(Session s, Body b) {
        Object r = findRequest(b);
        if (r == null) return new Reply(false, ReplacementServer.DATA_NOT_FOUND, "The request was not found", null);
        if (!staffOf(s.employee).contains(ownerOf(r))) {
            return ReplacementServer.fail("You can only answer requests of your own employees");
        }
        Boolean approve = b.bool("Status");
        String status = statusOf(r);
        long now = server.now();
        if (approve == null) {
            if (!status.equals("Approved") && !status.equals("Rejected")) {
                return ReplacementServer.fail("Only an approved or rejected request can be undone");
            }
            ServerData.setPending(asAbsent(r), asOvertime(r));
            if (r instanceof OTEmployee) {
                ((OTEmployee) r).UpdatedDate = now;
                ((OTEmployee) r).Updater = s.employee.code;
            } else {
                ((AbsentEmployee) r).UpdatedDate = now;
                ((AbsentEmployee) r).Updater = s.employee.code;
            }
            return ReplacementServer.ok(null);
        }
        if (!status.equals("Pending")) {
            return ReplacementServer.fail("This request is already " + status.toLowerCase(Locale.ROOT));
        }
        ServerData.decide(asAbsent(r), asOvertime(r), approve, s.employee.code, now);
        return ReplacementServer.ok(null);
    }

    // ---------------------------------------------------------------- payslip

    private static String money(long amount) {
        return String.format(Locale.US, "%,d", amount);
    }

    /**
     * Months with data: the current one and the two before (others answer empty lists).
     * Type 1 needs the SecretCode.
     */
    private Reply getPayslip(Session s, Body b) {
        int type = b.integer("PayslipRequestType", 1);
        Employee e = s.employee;
        YearMonth month = YearMonth.from(dayOf(b.lng("FromDate", server.now())));
        YearMonth current = YearMonth.from(dayOf(server.now()));
        boolean hasData = !month.isAfter(current) && !month.isBefore(current.minusMonths(2));
        int idx = data.employees.indexOf(e);
        int seed = idx * 7 + month.getMonthValue();
        long bonus = 800_000 + (seed * 137_000L) % 900_000;
        Map<String, Object> m = new LinkedHashMap<>();
        switch (type) {
            case 1: {
                if (!ServerData.SECRET_CODE.equals(b.str("SecretCode"))) {
                    return ReplacementServer.fail("The security code is incorrect");
                }
                List<Map<String, String>> rows = new ArrayList<>();
                if (hasData) rows.add(salary(idx, seed, bonus, month));
                m.put("Salary", rows);
                break;
            }
            case 2: {
                List<Map<String, String>> summary = new ArrayList<>(), detail = new ArrayList<>();
                if (hasData) timesheet(month, current, seed, summary, detail);
                m.put("TimesheetSummary", summary);
                m.put("TimesheetDetail", detail);
                break;
            }
            case 3: {
                List<Map<String, Object>> rows = new ArrayList<>();
                if (hasData) {
                    for (int i = 0; i < 3; i++) rows.add(stoneMoney(month, seed, i));
                }
                m.put("CurrentBonus", hasData ? money(bonus) : "0");
                m.put("StoneMistakeAndMoney", rows);
                break;
            }
            case 4: {
                List<Map<String, String>> rows = new ArrayList<>();
                if (hasData && (month.equals(current.minusMonths(1)) || (month.equals(current) && e.code.equals("E0002")))) {
                    rows.add(warning(month, seed));
                }
                m.put("CurrentWarningReport", rows);
                break;
            }
            default:
                return ReplacementServer.fail("Unknown payslip request type");
        }
        return ReplacementServer.ok(m);
    }

    private static int workingDays(YearMonth month, LocalDate until) {
        int days = 0;
        for (LocalDate d = month.atDay(1); !d.isAfter(month.atEndOfMonth()) && !d.isAfter(until); d = d.plusDays(1)) {
            if (d.getDayOfWeek() != DayOfWeek.SATURDAY && d.getDayOfWeek() != DayOfWeek.SUNDAY) days++;
        }
        return days;
    }

    private Map<String, String> salary(int idx, int seed, long bonus, YearMonth month) {
        long basic = 7_000_000 + idx * 1_500_000L;
        int standard = workingDays(month, month.atEndOfMonth());
        int worked = standard - seed % 2;
        int otHours = 4 + seed % 6;
        long otPay = otHours * 55_000L;
        long allowance = 800_000;
        long insurance = basic * 105 / 1000;
        long tax = basic > 9_000_000 ? 150_000 : 0;
        long actual = basic * worked / standard + otPay + allowance + bonus - insurance - tax;
        Map<String, String> m = new LinkedHashMap<>();
        m.put("Basic salary", money(basic));
        m.put("Standard working days", String.valueOf(standard));
        m.put("Actual working days", String.valueOf(worked));
        m.put("Overtime hours", String.valueOf(otHours));
        m.put("Overtime pay", money(otPay));
        m.put("Allowances", money(allowance));
        m.put("Social insurance", money(-insurance));
        m.put("Personal income tax", money(-tax));
        m.put("ProductionMeeBonus", money(bonus));
        m.put("ActualSalary", money(actual));
        return m;
    }

    private void timesheet(YearMonth month, YearMonth current, int seed, List<Map<String, String>> summary,
                           List<Map<String, String>> detail) {
        LocalDate until = month.equals(current) ? dayOf(server.now()) : month.atEndOfMonth();
        DateTimeFormatter f = DateTimeFormatter.ofPattern("dd/MM EEE", Locale.US);
        Map<String, String> days = new LinkedHashMap<>();
        int worked = 0, late = 0, early = 0, leave = 0;
        for (LocalDate d = month.atDay(1); !d.isAfter(until); d = d.plusDays(1)) {
            if (d.getDayOfWeek() == DayOfWeek.SATURDAY || d.getDayOfWeek() == DayOfWeek.SUNDAY) continue;
            int n = (d.getDayOfMonth() + seed) % 11;
            String value;
            if (n == 0) {
                value = "Annual leave";
                leave++;
            } else if (n == 3) {
                value = "08:12 - 17:04 (late 12 min)";
                late++;
                worked++;
            } else if (n == 7) {
                value = "07:51 - 16:30 (early 30 min)";
                early++;
                worked++;
            } else {
                value = "07:5" + (n % 10) + " - 17:0" + (n % 5);
                worked++;
            }
            days.put(f.format(d), value);
        }
        Map<String, String> sum = new LinkedHashMap<>();
        sum.put("Standard working days", String.valueOf(workingDays(month, until)));
        sum.put("Actual working days", String.valueOf(worked));
        sum.put("Paid leave days", String.valueOf(leave));
        sum.put("Unpaid leave days", "0");
        sum.put("Late check-ins", String.valueOf(late));
        sum.put("Early check-outs", String.valueOf(early));
        sum.put("Overtime hours", String.valueOf(4 + seed % 6));
        summary.add(sum);
        detail.add(days);
    }

    private Map<String, Object> stoneMoney(YearMonth month, int seed, int i) {
        boolean mistake = (seed + i) % 3 == 1;
        long plus = 90_000 + ((seed + i) * 23_000L) % 120_000;
        long minus = mistake ? 40_000 + i * 5_000L : 0;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("StoneId", "P" + (seed * 10 + i));
        m.put("StoneBarcode", "LD" + (230000 + seed * 10 + i));
        m.put("Date", month.atDay(Math.min(3 + i * 7, month.lengthOfMonth())).format(DateTimeFormatter.ofPattern("dd-MM-yyyy")));
        m.put("Detail", (i % 2 == 0 ? "Round " : "Oval ") + (0.6 + i * 0.25) + "ct - polished");
        m.put("MoneyTitleBefore", "Bonus");
        m.put("MoneyValueBefore", "+" + money(plus));
        m.put("MoneyColorBefore", "#388E3C");
        m.put("MoneyTitleAfter", mistake ? "Mistake: weight loss" : "");
        m.put("MoneyValueAfter", mistake ? "-" + money(minus) : "");
        m.put("MoneyColorAfter", mistake ? "#D32F2F" : "");
        m.put("MoneyTitleFinal", "Total");
        m.put("MoneyValueFinal", money(plus - minus));
        m.put("MoneyColorFinal", "");
        m.put("IsEnable", true);
        m.put("IsRequireConfirm", false);
        return m;
    }

    private Map<String, String> warning(YearMonth month, int seed) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("Code", String.format("CAPA-%d%02d-%02d", month.getYear(), month.getMonthValue(), seed % 50));
        m.put("Created", month.atDay(12).format(DateTimeFormatter.ofPattern("dd-MM-yyyy")));
        m.put("Content", "Stone dropped on the floor during polishing");
        m.put("Type", "Verbal warning");
        m.put("RequestAsResult", "Retraining on stone handling");
        m.put("ProblemDescription", "The stone slipped from the dop while changing wheels; found after 10 minutes");
        m.put("DeductionAmount", money(200_000));
        return m;
    }

    // ---------------------------------------------------------------- SOS

    private Reply startEmergency(Session s, Body b) {
        int type = b.integer("EmergencyType", 0);
        if (type < 1 || type > 3) return ReplacementServer.fail("Unknown emergency type");
        data.emergencyType = type;
        return ReplacementServer.ok(null);
    }
}
