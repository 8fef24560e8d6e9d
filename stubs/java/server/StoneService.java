// Stand-in: the stone (manufacturing) calls (api/stone/...) of the replacement for the company
// REST server that the app calls, which cannot be had here.
package server;

import java.time.Instant;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import server.ReplacementServer.Body;
import server.ReplacementServer.Call;
import server.ReplacementServer.Reply;
import server.ReplacementServer.Session;
import server.ServerData.GoOut;
import server.ServerData.GoOutStone;
import server.ServerData.GoOutType;
import server.ServerData.SpotCheckDetail;
import server.ServerData.SpotCheckMaster;
import server.ServerData.Stone;

final class StoneService {
    final Map<String, Call> calls = new HashMap<>();
    private final ReplacementServer server;
    private final ServerData data;

    StoneService(ReplacementServer server) {
        this.server = server;
        this.data = server.data;
        calls.put("ProductionGetReceipts", (s, b) -> ReplacementServer.ok(heldStones(s)));
        calls.put("StoneProcessStart", this::stoneProcessStart);
        calls.put("StoneProcessTransactionReturnPolisher", this::confirmReturn);
        calls.put("ProductionGetDetailByStoneId", this::stoneDetail);
        calls.put("InventorySpotCheckEmployeeGetList", this::spotCheckList);
        calls.put("InventorySpotCheckEmployeeGetDetail", this::spotCheckDetail);
        calls.put("InventorySpotCheckEmployeeVerify", this::spotCheckVerify);
        calls.put("PolisherGoOutEmployeeGetList", this::goOutList);
        calls.put("PolisherGoOutGetTypeList", (s, b) -> ReplacementServer.ok(data.goOutTypes));
        calls.put("PolisherGoOutAddNew", this::goOutAddNew);
        calls.put("PolisherGoOutFinish", this::goOutFinish);
        calls.put("PolisherGoOutGetStoneList", this::goOutStones);
        calls.put("PolisherGoOutEmployeeVerifyReceiveStone", this::goOutReceiveStone);
        calls.put("PowderGetForDeliver", this::powder);
    }

    private List<Stone> heldStones(Session s) {
        List<Stone> list = new ArrayList<>();
        for (Stone st : data.stones) {
            if (s.employee.code.equals(st.holderCode)) list.add(st);
        }
        return list;
    }

    private Stone heldStone(Session s, Body b) {
        for (Stone st : heldStones(s)) {
            if (st.StoneId.equalsIgnoreCase(b.str("StoneId"))) return st;
        }
        return null;
    }

    /** One stone in process at a time: the started one gets IsEnable false, the others true. */
    private Reply stoneProcessStart(Session s, Body b) {
        Stone stone = heldStone(s, b);
        if (stone == null) return ReplacementServer.fail("This stone is not in your hands");
        if (stone.IsRequireConfirm) {
            return ReplacementServer.fail("Scan this stone to confirm it was handed back to you before starting it");
        }
        for (Stone st : heldStones(s)) st.IsEnable = st != stone;
        return ReplacementServer.ok(null);
    }

    /** Confirms a stone handed back (clears IsRequireConfirm); a repeat succeeds too. */
    private Reply confirmReturn(Session s, Body b) {
        Stone stone = heldStone(s, b);
        if (stone == null) return ReplacementServer.fail("This stone is not in your hands");
        stone.IsRequireConfirm = false;
        stone.RequireConfirmMessage = null;
        return ReplacementServer.ok(null);
    }

    private Reply stoneDetail(Session s, Body b) {
        Stone stone = heldStone(s, b);
        if (stone == null) return new Reply(false, ReplacementServer.DATA_NOT_FOUND, "The stone was not found", null);
        return ReplacementServer.ok(stone);
    }

    private Reply spotCheckList(Session s, Body b) {
        List<SpotCheckMaster> list = new ArrayList<>();
        for (SpotCheckMaster m : data.spotChecks) {
            if (m.employeeCode.equals(s.employee.code)) list.add(m);
        }
        list.sort((x, y) -> Long.compare(y.CheckedDate, x.CheckedDate));
        return ReplacementServer.ok(list);
    }

    private SpotCheckMaster master(Session s, Body b) {
        for (SpotCheckMaster m : data.spotChecks) {
            if (m.employeeCode.equals(s.employee.code) && m.Id.equalsIgnoreCase(b.str("MasterId"))) return m;
        }
        return null;
    }

    private Reply spotCheckDetail(Session s, Body b) {
        SpotCheckMaster m = master(s, b);
        if (m == null) return new Reply(false, ReplacementServer.DATA_NOT_FOUND, "The spot check was not found", null);
        return ReplacementServer.ok(m.rows);
    }

    /** Checks the row with that barcode and counts it into the master; a repeat answers the row as it is. */
    private Reply spotCheckVerify(Session s, Body b) {
        SpotCheckMaster m = master(s, b);
        if (m == null) return new Reply(false, ReplacementServer.DATA_NOT_FOUND, "The spot check was not found", null);
        String barcode = b.str("StoneBarcode");
        for (SpotCheckDetail d : m.rows) {
            if (!d.StoneBarCode.equalsIgnoreCase(barcode)) continue;
            if (!d.IsChecked) {
                d.IsChecked = true;
                d.CheckedDate = server.now();
                d.Remark = b.str("Remark");
                Boolean real = b.bool("IsRealDiamond");
                if (real != null) d.IsRealDiamond = real;
                ServerData.countSpotCheck(m);
            }
            return ReplacementServer.ok(d);
        }
        return ReplacementServer.fail("Stone " + barcode + " is not in this spot check");
    }

    private Reply goOutList(Session s, Body b) {
        List<GoOut> list = new ArrayList<>();
        for (GoOut g : data.goOuts) {
            if (g.EmployeeCode.equals(s.employee.code)) list.add(g);
        }
        list.sort((x, y) -> Long.compare(y.FromDate, x.FromDate));
        return ReplacementServer.ok(list);
    }

    private GoOut goOut(Session s, Body b) {
        for (GoOut g : data.goOuts) {
            if (g.EmployeeCode.equals(s.employee.code) && g.Id.equalsIgnoreCase(b.str("Id"))) return g;
        }
        return null;
    }

    /** Opens a go-out with the stones the polisher holds; only one may be open at a time. */
    private Reply goOutAddNew(Session s, Body b) {
        GoOutType type = null;
        for (GoOutType t : data.goOutTypes) {
            if (t.Id.equals(b.str("GoOutTypeId"))) type = t;
        }
        if (type == null) return ReplacementServer.fail("Please choose a reason");
        for (GoOut g : data.goOuts) {
            if (g.EmployeeCode.equals(s.employee.code) && g.ToDate == null) {
                return ReplacementServer.fail("Please finish your open go-out (" + g.GoOutTypeName + ") first");
            }
        }
        data.goOut(s.employee, type, server.now(), b.str("Note"));
        return ReplacementServer.ok(null);
    }

    /** Closes the go-out: ToDate now, DurationTime and OverDuration in minutes. */
    private Reply goOutFinish(Session s, Body b) {
        GoOut g = goOut(s, b);
        if (g == null) return new Reply(false, ReplacementServer.DATA_NOT_FOUND, "The go-out was not found", null);
        if (g.ToDate != null) return ReplacementServer.fail("This go-out is already finished");
        if (!b.str("Note").isEmpty()) g.Note = b.str("Note");
        data.finishGoOut(g, server.now());
        return ReplacementServer.ok(null);
    }

    private Reply goOutStones(Session s, Body b) {
        GoOut g = goOut(s, b);
        if (g == null) return new Reply(false, ReplacementServer.DATA_NOT_FOUND, "The go-out was not found", null);
        return ReplacementServer.ok(g.stones);
    }

    /** Marks a stone of the go-out received back; a repeat answers the row as it is. */
    private Reply goOutReceiveStone(Session s, Body b) {
        GoOut g = goOut(s, b);
        if (g == null) return new Reply(false, ReplacementServer.DATA_NOT_FOUND, "The go-out was not found", null);
        for (GoOutStone gs : g.stones) {
            if (!gs.StoneId.equalsIgnoreCase(b.str("StoneId"))) continue;
            if (!gs.ReturnedYN) {
                gs.ReturnedYN = true;
                gs.ReturnedTime = server.now();
                gs.ReturnedEmployeeCode = s.employee.code;
                gs.Remark = b.str("Remark");
                g.ReceiveStones = g.ReceiveStones + 1;
                g.UpdatedDate = server.now();
            }
            return ReplacementServer.ok(gs);
        }
        return ReplacementServer.fail("This stone is not in this go-out");
    }

    private Reply powder(Session s, Body b) {
        int idx = data.employees.indexOf(s.employee);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("LastIssueDate", DateTimeFormatter.ofPattern("dd-MM-yyyy")
                .format(Instant.ofEpochSecond(data.at(-10 - idx, 9, 0)).atZone(server.zone())));
        m.put("PreCaratLoss", String.format(Locale.US, "%.2f", 0.82 + idx * 0.07));
        m.put("PreIssuePowder", String.format(Locale.US, "%.1f", 12.5 + idx));
        m.put("CurrentCaratLoss", String.format(Locale.US, "%.2f", 0.64 + idx * 0.05));
        m.put("RequiredCaratLoss", "1.00");
        m.put("EstimateIssuePower", String.format(Locale.US, "%.1f", 10.0 + idx * 1.5));
        return ReplacementServer.ok(m);
    }
}
