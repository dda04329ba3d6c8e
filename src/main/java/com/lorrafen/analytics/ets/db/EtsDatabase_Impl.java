package com.lorrafen.analytics.ets.db;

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

import etsdb.OpenDelegate;

import analytics.events2.EventDao;
import analytics.events2.EventDaoImpl;

/**
 * Room database holding the single "events" table. That name must match in clearAllTables and in
 * the invalidation tracker.
 */
public final class EtsDatabase_Impl extends EtsDatabase {
   public static final int NONE;
   public volatile EventDaoImpl _eventDao;

   static {
      NONE = 0;
   }

   @Override
   public final void clearAllTables() {
      performClear(false, "events");
   }

   @Override
   @NonNull
   public final InvalidationTracker createInvalidationTracker() {
      // There are no shadow tables or views, so both maps start empty.
      HashMap<String, String> shadowTables = new HashMap<>(0);
      HashMap<String, Set<String>> viewTables = new HashMap<>(0);
      return new InvalidationTracker(this, shadowTables, viewTables, "events");
   }

   @Override
   @NonNull
   public final RoomOpenDelegateMarker createOpenDelegate() {
      return new OpenDelegate(this);
   }

   @Override
   public final EventDao eventDao() {
      // Double-checked locking. The volatile read lets later calls skip the lock, and the recheck
      // inside the lock ensures only one EventDaoImpl is ever created.
      if (_eventDao != null) {
         return _eventDao;
      }
      EventDaoImpl eventDao;
      synchronized (this) {
         if (_eventDao == null) {
            _eventDao = new EventDaoImpl(this);
         }
         eventDao = _eventDao;
      }
      return eventDao;
   }

   @Override
   @NonNull
   public final List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
      // There are no auto-migrations, so no specs are required either.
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
      // EventDao needs no type converters, hence the empty list.
      map.put(EventDao.class, Collections.emptyList());
      return map;
   }
}
