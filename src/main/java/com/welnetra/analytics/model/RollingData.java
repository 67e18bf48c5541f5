/*
 * Keeps one kind of record on disk and reports its state on the bus. load counts the records
 * already in the work file, and write appends, then stashes or asks for a roll. roll and stash
 * move the work file to a timestamped stash file. These methods share pendingCount and the files,
 * and bindServiceController must come before any call that posts.
 */
package com.welnetra.analytics.model;

import com.welnetra.analytics.impl.UploadDelegate;

import core.base.service.AppContext;
import core.base.service.ServiceController;
import core.base.service.WorkThread;
import core.base.service.params.ParamBundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Records of one kind, kept in files under files/statistic/{tag}: records are appended to a work
 * file, and a roll stashes the work file as stash_{time}, which is what gets uploaded. Posts on the
 * bus, with key 2001 holding this data: 5001 when a load is done, 5002 when a roll is done, 5003
 * to ask for a roll later. Writes, loads and rolls run on the WorkThread.
 */
public abstract class RollingData {
    private static final String WORK_FILE = "work";
    private static final String STASH_PREFIX = "stash_";

    private final String tag;
    private long uploadFrequency;
    /**
     * Stashed files beyond this count are deleted, oldest first, at each stash.
     */
    private int keepStashedFileCount = 10;
    /**
     * Work file size in bytes at which a write stashes it.
     */
    private long maxPerFileSize = 16 * 1024;

    private ServiceController bus;
    private volatile boolean loaded;
    /**
     * Records in the work file: set by load, raised by write, reset to 0 when a stash rename
     * succeeds.
     */
    private long pendingCount;

    /**
     * @param uploadFrequency the least time between two uploads, in ms; 0 uploads after each roll
     */
    protected RollingData(String tag, long uploadFrequency) {
        this.tag = tag;
        this.uploadFrequency = uploadFrequency;
    }

    public abstract Class<? extends UploadDelegate> getUploadDelegateClass();

    public long uploadFrequency() {
        return uploadFrequency;
    }

    /**
     * Keys: 3001 upload interval (Long, ms), 3002 stashed files kept (Integer), 3003 work file size
     * that rolls it (Long, bytes). A key left out keeps the current value.
     */
    public void onConfigRefresh(ParamBundle config) {
        uploadFrequency = config.get(3001, uploadFrequency);
        keepStashedFileCount = config.get(3002, keepStashedFileCount);
        maxPerFileSize = config.get(3003, maxPerFileSize);
    }

    public void bindServiceController(ServiceController controller) {
        bus = controller;
    }

    public long getMaxPerFileSize() {
        return maxPerFileSize;
    }

    public boolean loaded() {
        return loaded;
    }

    /**
     * Reads the work file's state after the writes already queued, then posts 5001.
     */
    public void load() {
        WorkThread.post(new Runnable() {
            @Override
            public void run() {
                dir().mkdirs();
                // Counting the lines of an existing file lets the count carry on across restarts,
                // so a 3-line work file starts at 3.
                pendingCount = countRecords(workFile());
                loaded = true;
                post(5001);
            }
        });
    }

    /**
     * Appends to the work file. Unless {@link #onWorkFileWrote} took care of it, the work file is
     * stashed when asked or when it reached {@link #getMaxPerFileSize()}, else a roll is asked for.
     */
    public void write(String data, boolean rollRightAfterWrite) {
        File work = workFile();
        try (OutputStream out = new FileOutputStream(work, true)) {
            out.write(data.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            return;
        }
        // Counts lines, at least 1: "{..}\n" splits into one piece and "a\nb\n" into two, since
        // split drops trailing empty strings.
        pendingCount += Math.max(1, data.split("\n").length);
        if (onWorkFileWrote(pendingCount)) {
            return;
        }
        // Size is measured after the append, so with the 16384-byte default a write taking the
        // file from 16000 to 16400 bytes stashes it.
        if (rollRightAfterWrite || work.length() >= getMaxPerFileSize()) {
            stash();
        } else {
            post(5003);
        }
    }

    /**
     * Called after each write with the records in the work file.
     *
     * @return true when the write needs nothing more (no stash, no roll asked for)
     */
    public boolean onWorkFileWrote(long pendingCount) {
        return false;
    }

    /**
     * The roll tick.
     */
    public void roll() {
        WorkThread.post(new Runnable() {
            @Override
            public void run() {
                onWorkFileRoll();
            }
        });
    }

    public void onWorkFileRoll() {
        stash();
    }

    /**
     * Moves a non-empty work file to a new stashed file, drops the oldest stashed files past the
     * count kept, and posts 5002.
     */
    public void stash() {
        File work = workFile();
        if (work.length() > 0) {
            long time = System.currentTimeMillis();
            File stashed;
            // Adds 1 ms until the name is free, so two stashes in one millisecond don't collide.
            while ((stashed = new File(dir(), STASH_PREFIX + time)).exists()) {
                time++;
            }
            // If the rename fails, the work file and pendingCount stay as they are.
            if (work.renameTo(stashed)) {
                pendingCount = 0;
            }
            List<File> files = listStashedFiles();
            // With 12 stashed files and 10 kept, i runs over 0 and 1 and deletes the two oldest;
            // with 10 or fewer the loop doesn't run.
            for (int i = 0; i < files.size() - keepStashedFileCount; i++) {
                files.get(i).delete();
            }
        }
        // Posted even when the work file was empty and nothing was stashed.
        post(5002);
    }

    /**
     * @return the stashed files, oldest first
     */
    public List<File> listStashedFiles() {
        File[] files = dir().listFiles((directory, name) -> name.startsWith(STASH_PREFIX));
        // listFiles gives null when the folder is missing or unreadable, which becomes an empty
        // list.
        List<File> list = new ArrayList<>(files == null ? Arrays.<File>asList() : Arrays.asList(files));
        // Name order is time order, since stash_ is followed by millisecond times of the same
        // length.
        list.sort((a, b) -> a.getName().compareTo(b.getName()));
        return list;
    }

    private File dir() {
        // Rebuilt on each call, e.g. tag PKG gives files/statistic/PKG.
        return new File(AppContext.context.getFilesDir(), "statistic/" + tag);
    }

    private File workFile() {
        return new File(dir(), WORK_FILE);
    }

    private static long countRecords(File file) {
        try {
            return file.exists() ? Files.readAllLines(file.toPath(), StandardCharsets.UTF_8).size() : 0;
        } catch (IOException e) {
            return 0;
        }
    }

    private void post(int msg) {
        // Key 2001 lets listeners tell which data posted.
        bus.put(msg, ParamBundle.of(2001, this));
    }
}
