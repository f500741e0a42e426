/*
 * Picks the file that log output should go to, under a tree of one folder per day named yyyy-MM-dd
 * that holds numbered files such as 1.log and 2.log. getCurrentFile formats the current time into
 * that day's folder, creating it if needed. It then lists the files that match the suffix, sorts
 * them by number and returns the highest one. Once that file is over maxFileSize it returns the
 * next number instead, and it deletes the oldest files beyond maxFileCount. deleteExpiredFiles
 * separately removes whole day folders older than the maximum age. One static date format is
 * shared by every instance, both to name folders and to parse their names back.
 */
package com.tencent.tracer.file;

import com.tencent.tracer.util.DateFormatFactory;
import com.tencent.tracer.util.FileUtils;

import java.io.File;
import java.io.FileFilter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;

/**
 * 文件结构：
 * <p>
 * directory/2013-01-01/1.log
 * /2.log
 * /3.log
 * /2013-01-02/1.log
 * /2.log
 */
public class RollingFileLogger
{
    private static SimpleDateFormat dateFormat = DateFormatFactory.create("yyyy-MM-dd");

    /**
     * Returns the time in milliseconds for the midnight that starts a folder named like
     * 2013-01-02, or -1 when the name does not parse, so -1 marks a folder as not a day folder for
     * logFilter.
     */
    public static long parseFileTime(File name)
    {
        long time = -1L;
        try
        {
            time = dateFormat.parse(name.getName()).getTime();
        }
        catch (Exception e) {}
        return time;
    }

    /**
     * Reads the number before the first dot, so 12.log gives 12; a name like abc.log, or one with
     * no dot, throws inside the try and yields -1, which fileFilter treats as not a log file.
     */
    static int parseFileIndex(File name)
    {
        int idx = -1;
        try
        {
            idx = Integer.parseInt(name.getName().substring(0, name.getName().indexOf('.')));
        }
        catch (Exception e) {}
        return idx;
    }

    /**
     * Accepts only subdirectories whose names parse as dates, so stray files and other folders in
     * the root are never aged out.
     */
    private static FileFilter logFilter = new FileFilter()
    {
        public boolean accept(File file)
        {
            return file.isDirectory() && parseFileTime(file) != -1L;
        }
    };
    private File directory;
    private String prefix = "Tracer.File";
    private int maxFileSize = Integer.MAX_VALUE;
    private int maxFileCount = Integer.MAX_VALUE;
    private int bufferSize = 4096;
    private long checkInterval = 10000;
    private int backupCount = 10;
    private String suffix = ".log";
    private long maxAgeMillis = Long.MAX_VALUE;
    /**
     * getSuffix() is read at each call, so a later setSuffix changes which files are counted.
     */
    private FileFilter fileFilter = new FileFilter()
    {
        @Override
        public boolean accept(File pathname)
        {
            return pathname.getName().endsWith(getSuffix()) && parseFileIndex(pathname) != -1;
        }
    };
    /**
     * Compares by number rather than by text, so 10.log sorts after 9.log.
     */
    private Comparator<? super File> fileComparator = new Comparator<File>()
    {
        public int compare(File lhs, File rhs)
        {
            int left = parseFileIndex(lhs);
            int right = parseFileIndex(rhs);
            return (left < right ? -1 : (left == right ? 0 : 1));
        }
    };

    public RollingFileLogger(File directory, int maxFileCount, int maxFileSize, int bufferSize, String prefix, long checkInterval, int backupCount, String suffix, long maxAge)
    {
        this.setDirectory(directory);
        this.setMaxFileCount(maxFileCount);
        this.setMaxFileSize(maxFileSize);
        this.setBufferSize(bufferSize);
        this.setPrefix(prefix);
        this.setCheckInterval(checkInterval);
        this.setBackupCount(backupCount);
        this.setSuffix(suffix);
        this.setMaxAge(maxAge);
    }

    private File getLogFileForTime(long now)
    {
        File dateDir = getDateDirectory(now);
        return getWritableFile(dateDir);
    }

    /**
     * Example with maxFileCount 3 and files 1 to 4: if 4.log is under the size limit, deleteCount
     * is 1, so 1.log is deleted and 4.log is returned. If 4.log is over the limit, 5.log is
     * returned and both 1.log and 2.log go, leaving three files once 5.log is written. The
     * returned file is not created here.
     */
    private File getWritableFile(File dateDir)
    {
        File files[] = listLogFiles(dateDir);
        int deleteCount;
        File currentFile;
        // When the listing returns null or nothing, numbering starts at 1 with the configured
        // suffix.
        if (files == null || files.length == 0)
        {
            currentFile = new File(dateDir, "1" + getSuffix());
        }
        else
        {
            // Sorting puts the highest index last and the oldest first, which the deletion loop
            // below relies on.
            this.sortFiles(files);
            currentFile = files[files.length - 1];
            deleteCount = files.length - getMaxFileCount();
            // roll over to the next numbered file once the newest one is full
            if ((int) currentFile.length() > getMaxFileSize())
            {
                currentFile = new File(dateDir, parseFileIndex(currentFile) + 1 + getSuffix());
                deleteCount++;
            }
            for (int i = 0; i < deleteCount; i++)
            {
                files[i].delete();
            }
        }
        return currentFile;
    }

    public File getCurrentFile()
    {
        return this.getLogFileForTime(System.currentTimeMillis());
    }

    public File getDateDirectory(long now)
    {
        File dateDir = new File(this.getDirectory(), dateFormat.format(now));
        dateDir.mkdirs();
        return dateDir;
    }

    public void setMaxFileSize(int maxFileSize)
    {
        this.maxFileSize = maxFileSize;
    }

    public void setPrefix(String prefix)
    {
        this.prefix = prefix;
    }

    public File[] sortFiles(File listFiles[])
    {
        Arrays.sort(listFiles, this.fileComparator);
        return listFiles;
    }

    public void deleteExpiredFiles()
    {
        if (this.getDirectory() != null)
        {
            File[] dates = this.getDirectory().listFiles(logFilter);
            if (dates != null)
            {
                for (File date : dates)
                {
                    long appearentTime = parseFileTime(date);
                    // Age counts from midnight of the folder's date; with a one-day limit,
                    // yesterday's folder is removed once the clock passes today's midnight.
                    if (System.currentTimeMillis() - appearentTime > this.getMaxAge())
                    {
                        FileUtils.deleteFile(date);
                    }
                }
            }
        }
    }

    public void setMaxFileCount(int maxFileCount)
    {
        this.maxFileCount = maxFileCount;
    }

    public void setCheckInterval(long checkInterval)
    {
        this.checkInterval = checkInterval;
    }

    public void setSuffix(String suffix)
    {
        this.suffix = suffix;
    }

    public File[] listLogFiles(File dateDir)
    {
        return dateDir.listFiles(fileFilter);
    }

    public String getPrefix()
    {
        return prefix;
    }

    public void setBufferSize(int bufferSize)
    {
        this.bufferSize = bufferSize;
    }

    public void setMaxAge(long maxAgeMillis)
    {
        this.maxAgeMillis = maxAgeMillis;
    }

    public void setDirectory(File directory)
    {
        this.directory = directory;
    }

    public int getMaxFileSize()
    {
        return maxFileSize;
    }

    public void setBackupCount(int backupCount)
    {
        this.backupCount = backupCount;
    }

    public int getMaxFileCount()
    {
        return maxFileCount;
    }

    public int getBufferSize()
    {
        return bufferSize;
    }

    public long getCheckInterval()
    {
        return checkInterval;
    }

    public File getDirectory()
    {
        return directory;
    }

    public int getBackupCount()
    {
        return backupCount;
    }

    public String getSuffix()
    {
        return suffix;
    }

    public long getMaxAge()
    {
        return maxAgeMillis;
    }
}
