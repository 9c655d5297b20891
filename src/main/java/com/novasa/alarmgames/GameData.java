/*
 * Holds the settings and best times as one lazily created instance, loaded from the record store
 * on first use. Setters only change fields; nothing reaches storage until save is called, which
 * writes every field again into the same record. load and save use one fixed field order, so a
 * field added to one must be added to the other at the same place, or old records will be read
 * shifted.
 */
package com.novasa.alarmgames;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

import unnamed.TimeSlots;

/**
 * What the player sets and wins, kept in one record of a record store. It is read back when the
 * program starts, and every save writes it again.
 */
public final class GameData
{
	private static final String STORE_NAME = "AlarmGameData";

	private static GameData instance;

	private int difficulty = 1;
	private int volume = 5;
	private String language = "en_GB";
	private String name = "";
	private int alarmHours = 7;
	private int alarmMinutes = 0;
	private boolean alarmSet;

	/** Best times: training easy, medium, hard, then the alarm game easy, medium, hard. */
	private final TimeSlots[] scores = new TimeSlots[6];

	/**
	 * Each of the six tables starts with a TimeSlots built for 3 places; load reads as many longs
	 * per table as getSlots returns.
	 */
	private GameData()
	{
		for (int i = 0; i < scores.length; i++)
			scores[i] = new TimeSlots(3);
	}

	public static GameData getInstance()
	{
		if (instance == null)
		{
			instance = new GameData();
			instance.load();
		}
		return instance;
	}

	/**
	 * A first start finds no record and keeps the defaults.
	 */
	private void load()
	{
		try
		{
			RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
			try
			{
				if (store.getNumRecords() > 0)
				{
					// Record id 1 is the first id a new store gives, and save only ever writes
					// that id.
					DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
					difficulty = in.readInt();
					volume = in.readInt();
					language = in.readUTF();
					name = in.readUTF();
					alarmHours = in.readInt();
					alarmMinutes = in.readInt();
					alarmSet = in.readBoolean();
					for (int i = 0; i < scores.length; i++)
					{
						long[] slots = scores[i].getSlots();
						for (int j = 0; j < slots.length; j++)
							slots[j] = in.readLong();
					}
				}
			}
			finally
			{
				store.closeRecordStore();
			}
		}
		catch (Exception e)
		{
			// Any failure, such as a record shorter than this layout, is only printed; fields read
			// before it keep the read values and the rest keep their defaults.
			e.printStackTrace();
		}
	}

	public void save()
	{
		try
		{
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeInt(difficulty);
			out.writeInt(volume);
			out.writeUTF(language);
			out.writeUTF(name);
			out.writeInt(alarmHours);
			out.writeInt(alarmMinutes);
			out.writeBoolean(alarmSet);
			for (int i = 0; i < scores.length; i++)
			{
				long[] slots = scores[i].getSlots();
				for (int j = 0; j < slots.length; j++)
					out.writeLong(slots[j]);
			}
			byte[] record = bytes.toByteArray();

			RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
			try
			{
				// Overwrites record 1 once it exists, so the store holds a single record.
				if (store.getNumRecords() > 0)
					store.setRecord(1, record, 0, record.length);
				else
					store.addRecord(record, 0, record.length);
			}
			finally
			{
				store.closeRecordStore();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * The table itself, not a copy: a time inserted into it is kept by the next save.
	 */
	public TimeSlots getScores(boolean training, int difficulty)
	{
		// Training tables sit at 0 to 2 and alarm tables at 3 to 5; for example training false
		// with difficulty 2 gives index 5. The difficulty must be 0 to 2 or the index falls
		// outside the array.
		return scores[(training ? 0 : 3) + difficulty];
	}

	public int getDifficulty()
	{
		return difficulty;
	}

	public void setDifficulty(int difficulty)
	{
		this.difficulty = difficulty;
	}

	public int getVolume()
	{
		return volume;
	}

	public void setVolume(int volume)
	{
		this.volume = volume;
	}

	public String getLanguage()
	{
		return language;
	}

	public void setLanguage(String language)
	{
		this.language = language;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public int getAlarmHours()
	{
		return alarmHours;
	}

	public void setHours(int hours)
	{
		alarmHours = hours;
	}

	public int getAlarmMinutes()
	{
		return alarmMinutes;
	}

	public void setMinutes(int minutes)
	{
		alarmMinutes = minutes;
	}

	public boolean isAlarmSet()
	{
		return alarmSet;
	}

	public void setAlarmSet(boolean alarmSet)
	{
		this.alarmSet = alarmSet;
	}
}
