/*
 * Saves one entity through its DAO inside a transaction on the owner's writable connection,
 * running on AppDatabase's write thread. If save throws, setTransactionSuccessful is skipped, so
 * endTransaction rolls the insert back; the error is only printed.
 */
package com.talnetra.app.order;

import com.talnetra.app.dao.TableDao;

class InsertTask implements Runnable {

    final AppDatabase owner;
    final TableDao dao;
    final Object entity;

    InsertTask(AppDatabase owner, TableDao dao, Object entity) {
        this.owner = owner;
        this.dao = dao;
        this.entity = entity;
    }

    @Override
    public void run() {
        try {
            owner.writableDb.beginTransaction();
            dao.save(entity);
            owner.writableDb.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            owner.writableDb.endTransaction();
        }
    }
}
