package com.talnetra.app.activity.order;
public class StoreOrdersAccess { public static com.google.gson.JsonObject add(stubs.server.ShopServer s, int st) { return StoreOrders.add(s, st); } }
