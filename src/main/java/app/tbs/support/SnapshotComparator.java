/*
 * Decides whether two directory trees look unchanged by recording each regular file's size and
 * modification time under its file name, then comparing the two records. Callers set both
 * snapshots with setFirstSnapshot and setSecondSnapshot before calling hasSameContent. If either
 * snapshot is missing, the result is false. Files are keyed by bare name, so same-named files in
 * different subfolders collapse into one entry.
 */
package app.tbs.support;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SnapshotComparator
{
	public DirectorySnapshot firstSnapshot;
	public DirectorySnapshot secondSnapshot;

	public SnapshotComparator()
	{
		firstSnapshot = null;
		secondSnapshot = null;
	}

	public void setFirstSnapshot(File directory)
	{
		firstSnapshot = new DirectorySnapshot(directory);
	}

	public void setSecondSnapshot(File directory)
	{
		secondSnapshot = new DirectorySnapshot(directory);
	}

	public boolean hasSameContent()
	{
		boolean contentEqual = false;

		// Equal counts, plus every first key found in the second map, mean the key sets match
		// exactly. For example, {a.so: 10 bytes} against {b.so: 10 bytes} fails on the missing
		// key.
		if (secondSnapshot != null && firstSnapshot != null && secondSnapshot.files.size() == firstSnapshot.files.size())
		{
			DirectorySnapshot firstSnapshot = this.firstSnapshot;
			DirectorySnapshot secondSnapshot = this.secondSnapshot;
			boolean isValid = firstSnapshot != null && firstSnapshot.files != null && secondSnapshot != null && secondSnapshot.files != null;
			if (isValid)
			{
				contentEqual = true;
				Iterator<Map.Entry<String, FileEntry>> iter1 = firstSnapshot.files.entrySet().iterator();
				Map<String, FileEntry> sndList = secondSnapshot.files;

				while (iter1.hasNext())
				{
					Map.Entry<String, FileEntry> enty1 = iter1.next();
					String path1 = enty1.getKey();
					FileEntry file1 = enty1.getValue();
					FileEntry file2 = null;

					if (!sndList.containsKey(path1))
					{
						contentEqual = false;
						break;
					}

					file2 = sndList.get(path1);
					// Only metadata is compared and file bytes are never read, so an edit that
					// keeps both length and timestamp goes unnoticed.
					if (file1.size != file2.size || file1.lastModified != file2.lastModified)
					{
						contentEqual = false;
						break;
					}
				}
			}
		}

		return contentEqual;
	}

	public class FileEntry
	{
		public long size;
		public long lastModified;

		public FileEntry(String content, long size, long lastModified)
		{
			this.size = size;
			this.lastModified = lastModified;
		}
	}

	public class DirectorySnapshot
	{
		public Map<String, FileEntry> files;

		public DirectorySnapshot(File rootDirectory)
		{
			files = new HashMap<String, FileEntry>();
			files.clear();
			scan(rootDirectory);
		}

		public final void scan(File someFile)
		{
			if (someFile.isDirectory())
			{
				File[] children = someFile.listFiles();
				// listFiles returns null on an I/O error; such a folder adds nothing.
				for (int i = 0; children != null && i < children.length; i++)
					scan(children[i]);
			}
			else
			{
				if (someFile.isFile())
				{
					String path = someFile.getName();
					long size = someFile.length();
					long lastModified = someFile.lastModified();

					// Empty files, and files whose modification time reads as 0, are skipped and
					// never take part in the comparison.
					if (path == null || path.length() <= 0 || size <= 0 || lastModified <= 0)
						return;
					FileEntry entry = new FileEntry(path, size, lastModified);
					// Only the first file seen with a name is kept. listFiles gives no fixed
					// order, so which duplicate wins can vary between scans.
					if (!files.containsKey(path))
						files.put(path, entry);
				}
			}
		}
	}
}
