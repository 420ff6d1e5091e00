/*
 * Sorts players by getROTO8() of their personal stats, highest first, but only while cat equals
 * "VALUE"; otherwise every pair compares equal.
 */
package extras;

import java.util.Comparator;

import objects.Player;

public class PlayerComparator implements Comparator<Player>{
	
	public String cat = "";

	@Override
	public int compare(Player lhs, Player rhs) {

		int i = 0;
		if(cat.equals("VALUE"))
		{
			if(lhs.getPersonalStats().getROTO8() > rhs.getPersonalStats().getROTO8())
			{
				i = -1;
			}
			else if(lhs.getPersonalStats().getROTO8() < rhs.getPersonalStats().getROTO8())
			{
				i = 1;
			}
		}
		return i;
	}
	

}
