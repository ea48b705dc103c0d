/*
 * Stand-in for the app's real backend, which cannot be had: the in-memory state it keeps (users,
 * tokens, OTPs, transactions, the lists the screens show) and the seed data. Backend.java serves it.
 * Nothing is stored on disk; every start begins from the seed below.
 */
package stubs.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Data {

    static final class User {
        int id;
        String name, phone, country, type, password, pin, currency;
        String avatar;   // media key of the uploaded photo, null until one is uploaded
        String selfie;   // media key of the selfie sent at registration
        String fcmToken;
        double balance;
    }

    /** One history entry; "amount" is in BDT. */
    static final class Trx {
        int id, userId;
        String type, status, createdAt;
        double amount;
        final Map<String, String> details = new LinkedHashMap<>();
    }

    static final class Otp {
        String code;
        long expires;
        boolean verified;
    }

    /** A named list entry with a logo: banks, billers, mobile-banking services, chat admins. */
    static final class Item {
        final int id;
        final String name, logo;
        Item(int id, String name, String logo) { this.id = id; this.name = name; this.logo = logo; }
    }

    static final class Gateway {
        int id;
        String name, number, sendingType, logo;
    }

    static final class BankGateway {
        int id;
        String name, logo, acNumber, acHolder, country;
    }

    static final class Pack {
        int id, price, discount;
        String name, validity, operator, type;
    }

    static final class Loan {
        int id, userId, amount, months;
        double total, perInstallment;
        String status, createdAt;
        final List<Installment> installments = new ArrayList<>();
    }

    static final class Installment {
        int id, amount;
        String code, dueDate, status;
    }

    static final class Chat {
        int id, senderId, receiverId;
        String message, date;
    }

    static final class GroupMsg {
        int id, userId;
        String name, message, date;
    }

    static final class Note {
        int id, userId; // userId 0: for everyone
        String title, message, time;
    }

    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<String, Otp> otps = new HashMap<>();          // key: normalised phone
    final List<Trx> trxs = new ArrayList<>();
    final List<Pack> packs = new ArrayList<>();
    final List<Gateway> gateways = new ArrayList<>();
    final List<BankGateway> bankGateways = new ArrayList<>();
    final List<Item> banks = new ArrayList<>();
    final List<Item> billers = new ArrayList<>();
    final List<Item> mobileBanking = new ArrayList<>();
    final List<Item> admins = new ArrayList<>();
    final List<Loan> loans = new ArrayList<>();
    final List<Chat> chats = new ArrayList<>();
    final List<GroupMsg> groupMessages = new ArrayList<>();
    final List<Note> notes = new ArrayList<>();
    final Map<String, byte[]> media = new HashMap<>();      // uploaded photos, key -> bytes
    /** Units of each currency per 1 USD: {current, previous}. */
    final Map<String, double[]> usdRates = new LinkedHashMap<>();
    final Map<String, String[]> currencyInfo = new HashMap<>(); // code -> {name, symbol}
    final Map<String, String> company = new LinkedHashMap<>();
    final Map<String, String> support = new LinkedHashMap<>();
    final int groupId = 1;
    final String groupName = "Braderex Community";
    String interest = "10"; // yearly loan interest in percent
    /** Cash-policy text of the user-data reply; the add-balance screen shows it. */
    final String notice = "Cash is added only after an agent has received it; keep the agent's receipt.";
    private int seq = 1000;
    private int userSeq = 0;

    int next() { return ++seq; }

    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    static String day(long millisFromNow) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + millisFromNow));
    }

    /** Digits only, without leading zeros: "01700000000" and "1700000000" are the same phone. */
    static String normPhone(String phone) {
        String d = phone == null ? "" : phone.replaceAll("[^0-9]", "");
        return d.replaceFirst("^0+", "");
    }

    User userByPhone(String phone) {
        String n = normPhone(phone);
        if (n.isEmpty()) return null;
        for (User u : users.values()) if (normPhone(u.phone).equals(n)) return u;
        return null;
    }

    User addUser(String name, String phone, String country, String type, String password, String pin) {
        User u = new User();
        u.id = ++userSeq;
        u.name = name; u.phone = phone; u.country = country; u.type = type;
        u.password = password; u.pin = pin; u.currency = currencyOf(country);
        users.put(u.id, u);
        return u;
    }

    Trx addTrx(User u, String type, double amount, String status, String... details) {
        Trx t = new Trx();
        t.id = next(); t.userId = u.id; t.type = type; t.amount = amount; t.status = status; t.createdAt = now();
        for (int i = 0; i + 1 < details.length; i += 2) t.details.put(details[i], details[i + 1]);
        trxs.add(t);
        return t;
    }

    void addNote(int userId, String title, String message) {
        Note n = new Note();
        n.id = next(); n.userId = userId; n.title = title; n.message = message; n.time = now();
        notes.add(n);
    }

    /** Records a loan with one monthly installment per month, interest taken per year. */
    Loan addLoan(User u, int amount, int months, String status) {
        Loan l = new Loan();
        l.id = next(); l.userId = u.id; l.amount = amount; l.months = months; l.status = status; l.createdAt = now();
        double rate = Double.parseDouble(interest) / 100.0;
        l.total = Math.round(amount * (1 + rate * months / 12.0) * 100) / 100.0;
        l.perInstallment = Math.round(l.total / months * 100) / 100.0;
        for (int i = 1; i <= months; i++) {
            Installment in = new Installment();
            in.id = next(); in.code = l.id + "-" + i; in.amount = (int) Math.round(l.perInstallment);
            in.dueDate = day(i * 30L * 24 * 3600 * 1000); in.status = "unpaid";
            l.installments.add(in);
        }
        loans.add(l);
        return l;
    }

    static String currencyOf(String country) {
        String c = country == null ? "" : country.toLowerCase();
        if (c.contains("saudi")) return "SAR";
        if (c.contains("arab emirates") || c.contains("uae")) return "AED";
        if (c.contains("kuwait")) return "KWD";
        if (c.contains("qatar")) return "QAR";
        if (c.contains("oman")) return "OMR";
        if (c.contains("malaysia")) return "MYR";
        return "BDT";
    }

    private void currency(String code, String name, String symbol, double perUsd, double previous) {
        usdRates.put(code, new double[] {perUsd, previous});
        currencyInfo.put(code, new String[] {name, symbol});
    }

    private Item item(String name) { return new Item(next(), name, "media/logo/" + name.replace(' ', '_') + ".svg"); }

    private void pack(String operator, String type, String name, int price, int discount, String validity) {
        Pack p = new Pack();
        p.id = next(); p.operator = operator; p.type = type; p.name = name;
        p.price = price; p.discount = discount; p.validity = validity;
        packs.add(p);
    }

    private void gateway(String name, String number, String sendingType) {
        Gateway g = new Gateway();
        g.id = next(); g.name = name; g.number = number; g.sendingType = sendingType;
        g.logo = "media/logo/" + name + ".svg";
        gateways.add(g);
    }

    private void bankGateway(String name, String acNumber, String acHolder, String country) {
        BankGateway b = new BankGateway();
        b.id = next(); b.name = name; b.acNumber = acNumber; b.acHolder = acHolder; b.country = country;
        b.logo = "media/logo/" + name.replace(' ', '_') + ".svg";
        bankGateways.add(b);
    }

    private void chat(int from, int to, String text) {
        Chat c = new Chat();
        c.id = next(); c.senderId = from; c.receiverId = to; c.message = text; c.date = now();
        chats.add(c);
    }

    void groupMessage(int userId, String name, String text) {
        GroupMsg m = new GroupMsg();
        m.id = next(); m.userId = userId; m.name = name; m.message = text; m.date = now();
        groupMessages.add(m);
    }

    Data() {
        // The demo user; the history below adds up to the balance of 5000.
        User demo = addUser("Demo User", "01700000000", "Bangladesh", "user", "secret12", "123456");
        demo.balance = 5000;
        addTrx(demo, "Add Money", 5500, "success", "Gateway", "bKash", "Sender number", "01811111111", "TrxID", "DEMO5500");
        addTrx(demo, "Recharge", 100, "success", "Number", "01700000001", "Operator", "Grameen", "Type", "prepaid");
        addTrx(demo, "Drive Package", 400, "success", "Package", "Grameenphone 25GB 30 Days", "Number", "01700000001");
        addUser("Agent Retailer", "01900000000", "Bangladesh", "retailer", "secret12", "654321").balance = 20000;

        Loan loan = addLoan(demo, 12000, 6, "accepted");
        loan.installments.get(0).status = "paid";
        loan.installments.get(1).status = "paid";

        currency("USD", "US Dollar", "$", 1, 1);
        currency("BDT", "Bangladeshi Taka", "\u09f3", 120.0, 119.5);
        currency("SAR", "Saudi Riyal", "\ufdfc", 3.75, 3.75);
        currency("AED", "UAE Dirham", "\u062f.\u0625", 3.6725, 3.6725);
        currency("KWD", "Kuwaiti Dinar", "\u062f.\u0643", 0.307, 0.308);
        currency("QAR", "Qatari Riyal", "\u0631.\u0642", 3.64, 3.64);
        currency("OMR", "Omani Rial", "\u0631.\u0639.", 0.385, 0.385);
        currency("MYR", "Malaysian Ringgit", "RM", 4.70, 4.60); // the ringgit fell against the taka

        for (String op : new String[] {"Grameenphone", "Robi", "Airtel", "Banglalink"}) {
            pack(op, "Drive", op + " 10GB 7 Days", 250, 20, "7 Days");
            pack(op, "Drive", op + " 25GB 30 Days", 450, 50, "30 Days");
            pack(op, "Drive", op + " 300 Minutes", 280, 0, "30 Days");
            pack(op, "Regular", op + " 1GB 3 Days", 60, 0, "3 Days");
            pack(op, "Regular", op + " 5GB 15 Days", 220, 10, "15 Days");
        }

        gateway("bKash", "01711111111", "Send Money");
        gateway("Nagad", "01722222222", "Cash Out");
        gateway("Rocket", "01733333333", "Send Money");
        gateway("Upay", "01744444444", "Payment");

        bankGateway("Dutch-Bangla Bank", "1051100012345", "Braderex Topup Ltd", "Bangladesh");
        bankGateway("Al Rajhi Bank", "SA4480000123608010167519", "Braderex Trading", "Saudi Arabia");
        bankGateway("Emirates NBD", "AE070331234567890123456", "Braderex Trading", "United Arab Emirates");
        bankGateway("Kuwait Finance House", "KW81CBKU0000000000001234560101", "Braderex Trading", "Kuwait");
        bankGateway("Maybank", "514011223344", "Braderex Trading", "Malaysia");

        for (String b : new String[] {"Sonali Bank", "Dutch-Bangla Bank", "BRAC Bank", "Islami Bank", "City Bank"}) banks.add(item(b));
        for (String b : new String[] {"DESCO", "Titas Gas", "Dhaka WASA", "BTCL", "Palli Bidyut"}) billers.add(item(b));
        for (String b : new String[] {"bKash", "Nagad", "Rocket", "Upay"}) mobileBanking.add(item(b));
        // Admin ids are kept far from user ids: chat messages tell sender from receiver by id.
        admins.add(new Item(9001, "Rahim (Support)", "media/logo/Rahim.svg"));
        admins.add(new Item(9002, "Karim (Agent)", "media/logo/Karim.svg"));
        admins.add(new Item(9003, "Nadia (Loans)", "media/logo/Nadia.svg"));

        chat(9001, demo.id, "Hello! How can we help you today?");
        groupMessage(9001, "Rahim (Support)", "Welcome to the Braderex community group.");
        groupMessage(demo.id, demo.name, "Thanks, happy to be here.");

        addNote(0, "Welcome", "Welcome to Braderex Topup. Recharge, pay bills and send money in one place.");
        addNote(demo.id, "Loan accepted", "Your loan of 12000 BDT has been accepted.");

        company.put("trade_license", "media/logo/Trade_License.svg");
        company.put("certificate", "media/logo/Certificate.svg");
        company.put("about_company", "<h3>Braderex Topup</h3><p>Mobile recharge, bill payment and money transfer for "
                + "Bangladeshis at home and abroad.</p>");

        support.put("messenger", "braderex.topup");
        support.put("telegram", "braderex_support");
        support.put("whatsapp", "8801700000099");
        support.put("youtube", "https://www.youtube.com/watch?v=aqz-KE-bpKQ");
        support.put("about", "Support is open every day from 9 am to 11 pm (Dhaka time).");
    }
}
