package com.lorrafen.analytics.ml.db;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegateMarker;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import countsdb.OpenDelegate;

import counts.CountsDao;
import counts.CountsDaoImpl;

/**
 * Room database holding only the "events_count" table. The same name is used when clearing and
 * when tracking invalidation.
 */
public final class EventsCountDatabase_Impl extends EventsCountDatabase {
   public static final int NONE;
   public volatile CountsDaoImpl _countDao;

   static {
      NONE = 0;
   }

   @Override
   public final void clearAllTables() {
      performClear(false, "events_count");
   }

   @Override
   @NonNull
   public final InvalidationTracker createInvalidationTracker() {
      // There are no shadow tables or views to track.
      HashMap<String, String> shadowTables = new HashMap<>(0);
      HashMap<String, Set<String>> viewTables = new HashMap<>(0);
      return new InvalidationTracker(this, shadowTables, viewTables, "events_count");
   }

   @Override
   @NonNull
   public final RoomOpenDelegateMarker createOpenDelegate() {
      return new OpenDelegate(this);
   }

   @Override
   public final CountsDao countDao() {
      // Fast path without locking. The volatile field guarantees other threads see a fully set
      // DAO.
      if (this._countDao != null) {
         return this._countDao;
      }
      CountsDaoImpl countDao;
      synchronized (this) {
         // This second check inside the lock stops two threads that both missed the fast path from
         // each creating a CountsDaoImpl.
         if (this._countDao == null) {
            this._countDao = new CountsDaoImpl(this);
         }
         countDao = this._countDao;
      }
      return countDao;
   }

   @Override
   @NonNull
   public final List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
      // There are no auto-migrations and no required specs.
      return new ArrayList<>();
   }

   @Override
   @NonNull
   public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
      return new HashSet<>();
   }

   @Override
   @NonNull
   public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
      HashMap<Class<?>, List<Class<?>>> map = new HashMap<>();
      // CountsDao is registered with an empty converter list.
      map.put(CountsDao.class, Collections.emptyList());
      return map;
   }
}
