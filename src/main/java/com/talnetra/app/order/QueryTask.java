/*
 * Runnable posted by AppDatabase.executeAsync that hands its SQL and arguments to dao.delete on
 * the write thread. Unlike InsertTask it opens no transaction, and any exception is only printed.
 */
package com.talnetra.app.order;

import com.talnetra.app.dao.TableDao;

class QueryTask implements Runnable {

    final AppDatabase owner;
    final TableDao dao;
    final String sql;
    final String[] args;

    QueryTask(AppDatabase owner, TableDao dao, String sql, String[] args) {
        this.owner = owner;
        this.dao = dao;
        this.sql = sql;
        this.args = args;
    }

    @Override
    public void run() {
        try {
            dao.delete(sql, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
