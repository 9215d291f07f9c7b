/*
 * Static match-three rules for a 7x7 board of GameCard, indexed as grid[col][row]. The code finds
 * runs of three, works out which tiles a swap clears, adds to a shared score, encodes the falls
 * that close the gaps, and searches for a swap that would make a run. resolveSwap gathers each
 * swapped tile's runs with collectLinkedMatches, turns the run lengths into a state with
 * assignSpecialType, and widens the clear with expandSpecials. Kinds 20 and 21 instead clear a
 * neighbourhood or every tile of the other tile's kind. buildMoveString then empties the cleared
 * cells and describes each remaining tile's fall. The methods share static fields and change the
 * tiles' locked, linked, completed, group and depth flags, so call order matters.
 */
package app.level;

import app.ui.GameCard;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Every member is static, so all callers share one score, one combo count and one set of swap
 * fields.
 */
public final class BoardMatcher{
	static int lastMatchRow;
	static int lastMatchCol;
	static int swapRow;
	static int swapCol;
	/**
	 * Running total. resolveSwap adds to it through flattenAndScore, and resetScore sets it back
	 * to 0.
	 */
	static long score=0;
	static List pendingList = null;
	static String tag;
	/**
	 * Raised once for each resolveSwap call that finds any run on the board; setCombo is the only
	 * method here that lowers it.
	 */
	static int combo=0;
	static int steps=0;
	static boolean paused=false;
	static int bonusType=-1;
	public static int getCombo() {
		return combo;
	}
	/**
	 * Picks 1, 2 or 3 by the share of total that moves makes up: up to 10% gives 1, above 10% and
	 * up to 30% gives 2, and more gives 3. With total 50, moves 5 gives 1 (5 ≤ 5.0), moves 12
	 * gives 2 (12 ≤ 15.0) and moves 16 gives 3. The comparison is done in float, so total 0 gives
	 * 1 for moves 0 and 3 for any positive moves.
	 */
	public static int starsForMoves(int total, int moves) {
		int star = 1;
		if (moves <= total*0.1f) {
			star = 1;
			System.out.println(String.format("1111move[%s]total[%s]",moves,total));
		}else if(moves > total*0.1f && moves <= total*0.3f ){
			star  = 2;
			System.out.println(String.format("1111move[%s]total[%s]",moves,total));
		}else{
			star  = 3;
			System.out.println(String.format("1111move[%s]total[%s]",moves,total));
		}
		return star;

	}
	
	/**
	 * Empties the board cells of the tiles in regularList and returns their fall moves as
	 * "col,fromRow-col,toRow" entries joined by ';'. If any listed tile is flipped, the method
	 * changes nothing and returns an empty string. An entry at tile's own cell stays on the board,
	 * and is removed from the caller's regularList, when tile has a non-zero state and that entry
	 * is not completed. This lets a tile that just became special stay in place.
	 */
	public static String buildMoveString(GameCard[][] board,List regularList,GameCard tile) {
		pendingList=new ArrayList<GameCard>();
		String movedStr="";
		if (isListIdle(regularList)) {
			int all=-1;
			for (int i = 0; i < regularList.size(); i++) {
				// Entries are matched by position, not identity: any entry at tile's column and
				// row counts. If several entries match, all keeps only the last index.
				if (((GameCard)regularList.get(i)).getCol() == tile.getCol()
						&& ((GameCard)regularList.get(i)).getRow() == tile.getRow()
						&& tile.getState()!=0&&((GameCard)regularList.get(i)).isCompleted()==false) {
						all=i;
				} else{
					// Reaching a cell that is already null ends the whole clearing loop, so
					// entries after it are neither hidden nor nulled.
					if (board[((GameCard)regularList.get(i)).getCol()][((GameCard)regularList.get(i)).getRow()] == null) {
						break;
					}else if (board[((GameCard)regularList.get(i)).getCol()][((GameCard)regularList.get(i)).getRow()] != null) {
						board[((GameCard)regularList.get(i)).getCol()][((GameCard)regularList
								.get(i)).getRow()].setVisible(false);
						board[((GameCard)regularList.get(i)).getCol()][((GameCard)regularList
								.get(i)).getRow()] = null;
					}
				}

			}
			// The removal waits until after the loop so indexes stay valid during it. The kept
			// entry then plays no part in the column grouping below.
			if (all!=-1) {
				regularList.remove(all);
			}
			
			
			
			
			// One "col-lowestRow" item per column touched, such as "2-3;4-0". Tiles below that
			// lowest row never move.
			String rowMerge=groupRowsToString(regularList);
			if (rowMerge.length()>0) {
				String all2[]=rowMerge.split(";");
				for (int i2 = 0; i2 < all2.length; i2++) {
					int col=Integer.parseInt(all2[i2].split("-")[0]);
					// Key 0 holds the tiles that will fall, each with its landing row stored in
					// phase. Key 1 holds the kind -2 tiles they pass.
					Map tmp=splitRowAtGaps(col,board,Integer.parseInt(all2[i2].split("-")[1]));
					List bundleList=(List)tmp.get(0);
					List nullList=(List)tmp.get(1);
					if (bundleList==null) {
						continue;
					}
					// Counts how often a landing row hit the last -2 cell. Each hit pushes every
					// later tile that meets no -2 cell by the same number of rows.
					int offsetCount=0;
					for (int k = 0; k < bundleList.size(); k++) {
						boolean adjust=false;
						int fromRow=((GameCard)bundleList.get(k)).getRow();
						int toRow=((GameCard)bundleList.get(k)).getPhase();
						if (nullList!=null) {
							for (int k2 = 0; k2 < nullList.size(); k2++) {
								// A landing row that falls on a -2 cell is moved past it. Example:
								// column 3 has a null at row 3, a -2 tile at row 4 and tiles at
								// rows 5 and 6, with lowStart 3. splitRowAtGaps gives phases 3 and
								// 4. The row-5 tile lands on 3. The row-6 tile's phase 4 equals
								// the row of the only, and so last, -2 cell, so offsetCount
								// becomes 1 and toRow becomes 5. The result is "3,5-3,3;3,6-3,5".
								if (toRow==((GameCard)nullList.get(k2)).getRow()) {
									adjust=true;
									if (k2==nullList.size()-1) {
										offsetCount++;
										toRow+=offsetCount;
									}else{
										toRow+=1;
										
									}
								}
								
							}
						}
						if (adjust==false) {
							toRow+=offsetCount;
						}
						
						// An entry is written for every tile at or above lowStart, whether or not
						// its row changes.
						movedStr+=col+","+fromRow+"-"+col+","+toRow+";";
						
						
					}
				}
			}
			
			if (movedStr.length()>0) {
				movedStr=movedStr.substring(0,movedStr.length()-1);
			}
			
			
			return movedStr;
		}else{
			return movedStr;
		}
	}

	/**
	 * Returns all list values joined into one list, duplicates kept, with the order set by HashMap
	 * iteration. For each entry it adds to score using that entry's list with duplicates removed.
	 * Example: five distinct tiles with one of them listed twice add scoreForLength of 5, which is
	 * 150.
	 */
	public static List flattenAndScore(Map<GameCard, List> wants) {
		List superList = new ArrayList<GameCard>();
		for (Map.Entry<GameCard, List> entry : wants.entrySet()) {
			superList.addAll(entry.getValue());
			score+=scoreForLength(removeDuplicates(entry.getValue()));
		}
		return superList;
	}

	/**
	 * Uses each tile's locked flag as a scratch mark. Every tile in a run of at least three equal
	 * kinds, with no null cells and no kind -2, is marked. Then all marked tiles are collected in
	 * line order and unmarked. Overlapping windows in a run of four still collect each tile once.
	 * A tile that was already locked before the call is also collected and unlocked. The result is
	 * never null.
	 */
	private static List collectLineMatches(GameCard[] line) {
		List col = new ArrayList<GameCard>();
		for (int i = 0; i < line.length - 2; i++) {
			if ((line[i] != null) && (line[(i + 1)] != null)
					&& (line[(i + 2)] != null)
					&& (line[i].getKind() != -2)
					&& (line[i].getKind() == line[(i + 1)]
							.getKind())
					&& (line[i].getKind() == line[(i + 2)]
							.getKind())) {
				if (!line[i].isLocked())
					line[i].setLocked(true);
				if (!line[(i + 1)].isLocked())
					line[(i + 1)].setLocked(true);
				if (!line[(i + 2)].isLocked()) {
					line[(i + 2)].setLocked(true);
				}
			}
		}
		for (int i = 0; i < line.length; i++) {
			if ((line[i] != null) && (line[i].isLocked())) {
				col.add(line[i]);
				line[i].setLocked(false);
			}
		}
		return col;
	}

	/**
	 * Marks tile completed, then returns each cell grid[i][tile's row] for i from 0 to 6 whose
	 * kind is not -2 or 20 to 24, tile included if its kind passes. getKind is called on every one
	 * of these cells, so none may be null.
	 */
	public static List getColumnTiles(GameCard[][] grid, GameCard tile) {
		tile.markCompleted(true);
		List col = new ArrayList<GameCard>();
		for (int i = 0; i < 7; i++) {
			if ((grid[i][tile.getRow()].getKind() != 21)
					&& (grid[i][tile.getRow()].getKind() != 20)
					&& (grid[i][tile.getRow()].getKind() != 22)
					&& (grid[i][tile.getRow()].getKind() != 23)
					&& (grid[i][tile.getRow()].getKind() != 24)
					&& (grid[i][tile.getRow()].getKind() != -2)) {
				col.add(grid[i][tile.getRow()]);
			}
		}
		return col;
	}

	/**
	 * Marks both tiles completed and returns specialTile followed by every cell of the 7x7 grid
	 * whose kind equals typedTile's kind, scanned by first index, then second. specialTile appears
	 * twice when it also has that kind, as when findSpecialGroups passes one tile for both.
	 * findSpecialGroups removes such duplicates, and flattenAndScore ignores them when scoring.
	 */
	public static List collectSpecialTiles(GameCard[][] grid, GameCard typedTile, GameCard specialTile) {
		List guaranteedTypes = new ArrayList<GameCard>();
		typedTile.markCompleted(true);
		specialTile.markCompleted(true);
		guaranteedTypes.add(specialTile);
		for (int i = 0; i < 7; i++) {
			for (int j = 0; j < 7; j++) {
				if (grid[i][j].getKind() == typedTile.getKind()) {
					guaranteedTypes.add(grid[i][j]);
				}
			}
		}
		return guaranteedTypes;
	}

	/**
	 * Returns inputList plus extra tiles for each input tile that is already marked completed,
	 * chosen by its state: 1 adds getColumnTiles, 2 adds getRowTiles and 4 adds collectCrossTiles.
	 * States 3 and 5, and tiles not yet completed, add nothing. Only the input tiles are expanded,
	 * so a special tile picked up by an expansion does not add its own area here. Duplicates are
	 * kept, and resolveSwap removes them.
	 */
	public static List expandSpecials(GameCard[][] grid, List inputList) {
		List ret = new ArrayList<GameCard>();
		ret.addAll(inputList);
		for (int i = 0; i < inputList.size(); i++) {
			if (((GameCard) inputList.get(i)).isCompleted()) {
				// These state values are the ones assignSpecialType writes.
				switch (((GameCard) inputList.get(i)).getState()) {
				case 1:
					((GameCard) inputList.get(i)).markRevealed(true);
					ret.addAll(getColumnTiles(grid,
							(GameCard) inputList.get(i)));
					((GameCard) inputList.get(i)).markCompleted(true);
					break;
				case 2:
					((GameCard) inputList.get(i)).markRevealed(true);
					ret.addAll(getRowTiles(grid,
							(GameCard) inputList
									.get(i)));
					((GameCard) inputList.get(i)).markCompleted(true);
					break;
				case 4:
					((GameCard) inputList.get(i)).markRevealed(true);
					ret.addAll(collectCrossTiles(grid,
							(GameCard) inputList.get(i)));
					((GameCard) inputList
							.get(i)).markCompleted(true);
					break;
				}

			}
		}
		return ret;
	}

	/**
	 * Walks grid[col] upward from lowStart and counts the null and kind -2 cells seen so far. Each
	 * other tile gets phase i minus that count, which is the row it lands on once those gaps
	 * close, and goes under key 0. Tiles of kind -2 go under key 1. Example: nulls at rows 2 and
	 * 3, tiles at rows 4 to 6 and lowStart 2 give phases 2, 3 and 4. Both keys are always present,
	 * possibly with empty lists.
	 */
	private static Map splitRowAtGaps(int col, GameCard[][] grid, int lowStart) {
		List sourceGroup = new ArrayList();
		List targetGroup = new ArrayList();
		int count = 0;
		for (int i = lowStart; i < grid[col].length; i++) {
			if ((grid[col][i] != null) && (grid[col][i].getKind() == -2)) {
				count++;
				sourceGroup.add(grid[col][i]);
			} else if (grid[col][i] != null) {
				grid[col][i].setPhase(i - count < 0 ? 0 : i - count);
				targetGroup.add(grid[col][i]);
			} else {
				count++;
			}

		}
		Map ret = new HashMap();
		ret.put(Integer.valueOf(0), targetGroup);
		ret.put(Integer.valueOf(1), sourceGroup);
		return ret;
	}

	/**
	 * Returns a map from each swapped tile that causes a clear to the tiles it clears, and adds
	 * their score. If either tile is kind 20 or 21, the second branch handles the swap. Otherwise
	 * tiles clear only when findAllMatches finds a run somewhere on the board.
	 */
	public static Map resolveSwap(GameCard[][] grid, Integer r1,
			Integer c1, Integer r2, Integer c2) {
		Map wants = new HashMap();
		List specialTiles = new ArrayList();
		List directMatchTiles = new ArrayList();
		List gridMatchTiles = new ArrayList();
		if ((grid[r1][c1].getKind() != 20) && (grid[r1][c1].getKind() != 21)
				&& (grid[r2][c2].getKind() != 20) && (grid[r2][c2].getKind() != 21)) {
			// Any run on the board, not only one through the swapped tiles, opens this branch and
			// raises combo. The map can still come back empty when neither swapped tile is in a
			// run.
			if (findAllMatches(grid).size()!=0) {
				
				
				 
				combo++;
				
				// The first call locks the tiles it collects and links them to the first tile. If
				// the second tile lies in that run, its own call therefore reuses that link as its
				// group key.
				gridMatchTiles = removeDuplicates(expandSpecials(grid, collectLinkedMatches(grid, grid[r1][c1])));
				directMatchTiles = removeDuplicates(expandSpecials(grid, collectLinkedMatches(grid, grid[r2][c2])));
				if ((gridMatchTiles != null) && (gridMatchTiles.size() != 0)) {
					// assignSpecialType reads the group and depth that collectLinkedMatches just
					// wrote on this tile, so it must come after that call. It then resets both to
					// 0.
					assignSpecialType(grid[r1][c1]);
					wants.put(grid[r1][c1], gridMatchTiles);
				}
				if ((directMatchTiles != null)
						&& (directMatchTiles.size() != 0)) {
					assignSpecialType(grid[r2][c2]);
					wants.put(grid[r2][c2], directMatchTiles);
				}
				
				
			}
		} else {
			// When both tiles are kind 20 or 21, each adds its own entry. A kind 21 tile clears
			// every tile of the other tile's kind, so swapping two kind 21 tiles collects all kind
			// 21 tiles.
			if ((grid[r1][c1].getKind() == 20)
					|| (grid[r1][c1].getKind() == 21)) {
				switch (grid[r1][c1].getKind()) {
				case 20:
					wants.put(grid[r1][c1], getNeighborTiles(grid, grid[r1][c1]));
					break;
				case 21:
					wants.put(grid[r1][c1], collectSpecialTiles(grid, grid[r2][c2], grid[r1][c1]));
				}

			}

			if ((grid[r2][c2].getKind() == 20)
					|| (grid[r2][c2].getKind() == 21)) {
				switch (grid[r2][c2].getKind()) {
				case 20:
					wants.put(grid[r2][c2], getNeighborTiles(grid, grid[r2][c2]));
					break;
				case 21:
					wants.put(grid[r2][c2], collectSpecialTiles(grid, grid[r1][c1], grid[r2][c2]));
				}

			}
		}

		// Only the effect on score is used here; the flattened list is thrown away.
		flattenAndScore(wants);
		return wants;
	}

	public static void setCombo(int combo) {
		BoardMatcher.combo = combo;
	}
	public static void resetScore(long score2) {
		score=0;
	}
	/**
	 * Maps the tile's run length along the first index (group) and along the second (depth) to a
	 * state, then sets both to 0. A single run of 3 gives 0, group 4 alone gives 1, depth 4 alone
	 * gives 2, and 5 or more in one direction gives 3. A run of 3 crossing a run of 3 gives 4, and
	 * a run of 3 crossing a longer run gives 5. Anything else, such as 4 crossing 4 or both 0,
	 * gives 0. Example: group 4 with depth 0 gives state 1, which expandSpecials later clears with
	 * getColumnTiles.
	 */
	public static void assignSpecialType(GameCard tile) {
		int i = 5;
		if (((tile.getGroup() == 3) && (tile.getDepth() == 0))
				|| ((tile.getDepth() == 3) && (tile.getGroup() == 0)))
			i = 0;
		else if (((tile.getGroup() == 4) && (tile.getDepth() == 0)))
			i = 1;
		else if (((tile.getDepth() == 4) && (tile.getGroup() == 0)))
			i = 2;
		else if (((tile.getGroup() >= 5) && (tile.getDepth() == 0))
				|| ((tile.getDepth() >= 5) && (tile.getGroup() == 0)))
			i = 3;
		else if (((tile.getGroup() == 3) && (tile.getDepth() == 3)))
			i = 4;
		else if (((tile.getGroup() > 3) && (tile.getDepth() == 3))
				|| ((tile.getGroup() == 3) && (tile.getDepth() > 3)))
			i = 5;
		else {
			i = 0;
		}
		switch (i) {
		case 0:
			tile.setGroup(0);
			tile.setDepth(0);
			tile.setState(0);
			break;
		case 1:
			tile.setGroup(0);
			tile.setDepth(0);
			tile.setState(1);
			break;
		case 2:
			tile.setGroup(0);
			tile.setDepth(0);
			tile.setState(2);
			break;
		case 3:
			tile.setGroup(0);
			tile.setDepth(0);
			tile.setState(3);
			break;
		case 4:
			tile.setGroup(0);
			tile.setDepth(0);
			tile.setState(4);
			break;
		case 5:
			tile.setGroup(0);
			tile.setDepth(0);
			tile.setState(5);
			break;
		}
	}
	

	public static void setTag(String tag) {
		BoardMatcher.tag = tag;
	}

	/**
	 * True only when both tiles are non-null and both report isDimmed.
	 */
	public static boolean bothSwappable(GameCard tile1, GameCard tile2) {
		boolean ret = true;
		if ((tile1 == null) || (tile2 == null) || (!tile1.isDimmed())
				|| (!tile2.isDimmed()))
			ret = false;
		return ret;
	}

	/**
	 * Reads match as comma-separated "x:y" pairs, with spaces around the numbers allowed, and
	 * reports whether any pair equals (col, row). Example: "1:2, 3:4" with col 3 and row 4 gives
	 * true. A pair without ':' throws ArrayIndexOutOfBoundsException, and a part that is not a
	 * number throws NumberFormatException.
	 */
	public static boolean containsCoordinate(String match, int col, int row) {
		int x = 0;
		int y = 0;
		if ((match == null) || ("".equals(match))) {
			return false;
		}

		String[] array = match.split(",");

		for (String arrow : array) {
			String[] arr = arrow.split(":");

			x = Integer.parseInt(arr[0].trim());
			y = Integer.parseInt(arr[1].trim());
			if ((col == x) && (row == y)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * True for a null list, or when no non-null tile in the list is flipped. buildMoveString
	 * relies on this to leave the board alone while any listed tile is flipped.
	 */
	public static boolean isListIdle(List<GameCard> list) {
		boolean ret = true;
		if (list != null) {
			for (GameCard t : list) {
				if ((t != null) && (t.isFlipped()))
				{
					ret = false;
					break;
				}
			}
		}

		return ret;
	}

	/**
	 * Same test over the whole grid. The break only leaves the inner loop, but ret stays false
	 * once set, so the result is the same.
	 */
	public static boolean isGridIdle(GameCard[][] tiles) {
		boolean ret = true;

		for (GameCard[] array : tiles) {
			for (GameCard t : array) {
				if ((t != null) && (t.isFlipped())) {
					ret = false;
					break;
				}

			}

		}

		return ret;
	}

	/**
	 * Combines the cells that getColumnTiles and getRowTiles would return through tile, with the
	 * same kind filter, and removes duplicates so tile's own cell appears once. Unlike those two
	 * methods it does not mark tile completed; expandSpecials and findSpecialGroups do that.
	 */
	public static List collectCrossTiles(GameCard[][] grid, GameCard tile) {
		List tiles = new ArrayList<GameCard>();
		for (int i = 0; i < 7; i++) {
			if ((grid[i][tile.getRow()].getKind() != 21)
					&& (grid[i][tile.getRow()].getKind() != 20)
					&& (grid[i][tile.getRow()].getKind() != 22)
					&& (grid[i][tile.getRow()].getKind() != 23)
					&& (grid[i][tile.getRow()].getKind() != 24)
					&& (grid[i][tile.getRow()].getKind() != -2)) {
				tiles.add(grid[i][tile.getRow()]);
			}
		}
		for (int i = 0; i < 7; i++) {
			if ((grid[tile.getCol()][i].getKind() != 21)
					&& (grid[tile.getCol()][i].getKind() != 20)
					&& (grid[tile.getCol()][i].getKind() != 22)
					&& (grid[tile.getCol()][i].getKind() != 23)
					&& (grid[tile.getCol()][i].getKind() != 24)
					&& (grid[tile.getCol()][i].getKind() != -2)) {
				tiles.add(grid[tile.getCol()][i]);
			}
		}
		List ret = removeDuplicates(tiles);
		System.out.println("list.size()" + ret.size());
		return ret;
	}

	public static void setLastMatchRow(int lastMatchRow) {
		BoardMatcher.lastMatchRow = lastMatchRow;
	}

	/**
	 * Moves each tile, starting from the end of the list, to the screen position of its current
	 * col and row with a zero-length moveTo, then runs a RetryAdRunnable on it. The target comes
	 * from the tile's col and row, so they must already hold the destination. A cell is 109 units,
	 * with offsets 26 and 276, so col 2, row 3 maps to (244, 603).
	 */
	public static void animateDropTiles(List<GameCard> list) {
		if ((list == null) || (list.size() == 0))
			return;
		for (int i = list.size() - 1; i >= 0; i--) {
			GameCard t = list.get(i);
			float tar_x = t.getCol() * 109.0F + 26.0F;
			float tar_y = t.getRow() * 109.0F + 262.0F + 14.0F;

			t.setHighlighted(false);

			t.addAction(Actions.sequence(Actions.moveTo(tar_x, tar_y, 0.0F), 
					Actions.run(new RetryAdRunnable(t))));
		}
	}

	/**
	 * Uses the same positions as animateDropTiles but moves over one second, for every non-null
	 * tile other than kind -2, and follows each move with a ShowAdRunnable. Kind -2 tiles still
	 * have their highlight cleared.
	 */
	public static void animateAllTiles(GameCard[][] tiles) {
		for (int i = tiles.length - 1; i >= 0; i--)
		{
			for (int j = tiles[i].length - 1; j >= 0; j--) {
				GameCard t = tiles[i][j];

				if (t != null) {
					t.setHighlighted(false);
					if (t.getKind() != -2) {
						t.addAction(Actions.sequence(Actions.moveTo(t.getCol() * 109.0F + 26.0F, t.getRow() * 109.0F + 262.0F + 14.0F, 1.0F)

						, Actions.run(new ShowAdRunnable(t))));
					}

				}

			}

		}

	}
	/**
	 * Keeps the first occurrence of each element, in order, comparing with equals, and leaves the
	 * input unchanged. Any element that is not a GameCard fails the cast.
	 */
	public static List removeDuplicates(List list) {
		List result = new ArrayList();
		Iterator it = list.iterator();
		while (it.hasNext()) {
			GameCard tmp = (GameCard) it.next();
			if (!result.contains(tmp)) {
				result.add(tmp);
			}
		}
		return result;
	}

	/**
	 * Marks tile completed and returns the cells grid[tile's col][i] for i from 0 to 6 that pass
	 * the same kind filter as getColumnTiles.
	 */
	public static List getRowTiles(GameCard[][] grid, GameCard tile) {
		tile.markCompleted(true);
		List row = new ArrayList<GameCard>();
		for (int i = 0; i < 7; i++) {
			if ((grid[tile.getCol()][i].getKind() != 21)
					&& (grid[tile.getCol()][i].getKind() != 20)
					&& (grid[tile.getCol()][i].getKind() != 22)
					&& (grid[tile.getCol()][i].getKind() != 23)
					&& (grid[tile.getCol()][i].getKind() != 24)
					&& (grid[tile.getCol()][i].getKind() != -2)) {
				row.add(grid[tile.getCol()][i]);
			}
		}
		return row;
	}

	public static void setLastMatchCol(int lastMatchCol) {
		BoardMatcher.lastMatchCol = lastMatchCol;
	}

	/**
	 * False for a null board, or as soon as one of the first 7x7 cells is null.
	 */
	public static boolean isBoardFull(GameCard[][] board) {
		boolean all = false;
		if (board != null) {
			for (int i = 0; i < 7; i++) {

				for (int j = 0; j < 7; j++) {
					if (board[i][j] == null) {
						return all;
					}
				}
			}
			all = true;
		}
		return all;
	}
	/**
	 * Returns the tile and its in-bounds neighbours on a 7x7 board, three for a corner and five
	 * for an edge, minus kind -2 tiles and the one tile findBonusTile reports.
	 */
	public static List getNeighborTiles(GameCard[][] grid, GameCard tile) {
		List neighbors = new ArrayList<GameCard>();
		List removes=new ArrayList<GameCard>();
		int col = tile.getCol();
		int row = tile.getRow();
		tile.markCompleted(true);
		neighbors.add(grid[tile.getCol()][tile
				.getRow()]);
		// The branches cover every cell of a 7x7 board: the interior, the four edges without their
		// corners, and the four corners.
		if ((col > 0) && (col < 6) && (row > 0) && (row < 6)) {
			neighbors.add(grid[(col - 1)][(row - 1)]);
			neighbors.add(grid[(col - 1)][row]);
			neighbors.add(grid[(col - 1)][(row + 1)]);
			neighbors.add(grid[col][(row + 1)]);
			neighbors.add(grid[col][(row - 1)]);
			neighbors.add(grid[(col + 1)][(row - 1)]);
			neighbors.add(grid[(col + 1)][row]);
			neighbors.add(grid[(col + 1)][(row + 1)]);
		} else if ((col == 0) && (row > 0) && (row < 6)) {
			neighbors.add(grid[col][(row + 1)]);
			neighbors.add(grid[col][(row - 1)]);
			neighbors.add(grid[(col + 1)][(row - 1)]);
			neighbors.add(grid[(col + 1)][row]);
			neighbors.add(grid[(col + 1)][(row + 1)]);
		} else if ((col == 6) && (row > 0) && (row < 6)) {
			neighbors.add(grid[(col - 1)][(row - 1)]);
			neighbors.add(grid[(col - 1)][row]);
			neighbors.add(grid[(col - 1)][(row + 1)]);
			neighbors.add(grid[col][(row + 1)]);
			neighbors.add(grid[col][(row - 1)]);
		} else if ((row == 0) && (col > 0) && (col < 6)) {
			neighbors.add(grid[(col - 1)][row]);
			neighbors.add(grid[(col - 1)][(row + 1)]);
			neighbors.add(grid[col][(row + 1)]);
			neighbors.add(grid[(col + 1)][row]);
			neighbors.add(grid[(col + 1)][(row + 1)]);
		} else if ((row == 6) && (col > 0) && (col < 6)) {
			neighbors.add(grid[(col - 1)][(row - 1)]);
			neighbors.add(grid[(col - 1)][row]);
			neighbors.add(grid[col][(row - 1)]);
			neighbors.add(grid[(col + 1)][(row - 1)]);
			neighbors.add(grid[(col + 1)][row]);
		} else if ((row == 0) && (col == 0)) {
			neighbors.add(grid[col][(row + 1)]);
			neighbors.add(grid[(col + 1)][row]);
			neighbors.add(grid[(col + 1)][(row + 1)]);
		} else if ((col == 0) && (row == 6)) {
			neighbors.add(grid[col][(row - 1)]);
			neighbors.add(grid[(col + 1)][(row - 1)]);
			neighbors.add(grid[(col + 1)][row]);
		} else if ((col == 6) && (row == 6)) {
			neighbors.add(grid[(col - 1)][(row - 1)]);
			neighbors.add(grid[(col - 1)][row]);
			neighbors.add(grid[col][(row - 1)]);
		} else if ((col == 6) && (row == 0)) {
			neighbors.add(grid[(col - 1)][row]);
			neighbors.add(grid[(col - 1)][(row + 1)]);
			neighbors.add(grid[col][(row + 1)]);
		}
		// findBonusTile calls getKind on all 49 cells, so the board must be full here.
		GameCard tmp=findBonusTile(grid);
		// findBonusTile reports only the last kind 22, 23 or 24 tile, so others of those kinds
		// stay in.
		if (neighbors.contains(tmp)) {
			neighbors.remove(tmp);
		}
		// Removals are gathered first and applied after the loop, because removing from neighbors
		// while iterating over it would throw ConcurrentModificationException.
		for (GameCard neighbor : (List<GameCard>)neighbors) {
			if (neighbor.getKind() == -2 && neighbors.contains(neighbor)) {
				removes.add(neighbor);
			}
		}
		neighbors.removeAll(removes);
		return neighbors;
	}

	

	public static void setSwapRow(int swapRow) {
		BoardMatcher.swapRow = swapRow;
	}

	/**
	 * Calls reactTo on each tile with the tile itself, 0 and 0.1f. A null element throws.
	 */
	public static void pulseTiles(List<GameCard> tiles) {
		for (GameCard tile : tiles) {
			tile.reactTo(tile, 0, 0.1f);
		}
	}

	/**
	 * True when every non-null tile other than kind -2 is highlighted. As in isGridIdle, the break
	 * only leaves the inner loop.
	 */
	public static boolean allTilesSettled(GameCard[][] tiles) {
		boolean ret = true;
		for (GameCard[] array : tiles) {
			for (GameCard t : array) {
				if ((t != null) && (!t.isHighlighted()) && (t.getKind() != -2)) {
					ret = false;
					break;
				}
			}

		}

		return ret;
	}

	/**
	 * Lengths 3 to 7 score 5·n·(n+1): 60, 100, 150, 210 and 280. From 8 on, each extra tile adds
	 * 50, so 8 scores 300 and 10 scores 400. Fewer than 3 tiles score 0.
	 */
	public static long scoreForLength(List list) {
		long score=0;
		if (list.size()>=3&&list.size()<=7) {
			score=list.size()*(list.size()*10+10)/2;
		}else if(list.size()>=8){
			score=(list.size()-5)*50+150;
		}
		
		return score;
	}

	/**
	 * Copies each line of the 7x7 grid into a reused buffer, first the lines along the second
	 * index, then those along the first, and gathers the run tiles of each line. A tile that is in
	 * both kinds of run is listed twice; resolveSwap only checks whether the list is empty.
	 */
	public static List findAllMatches(GameCard[][] grid) {
		List gridMatchTiles = new ArrayList<GameCard>();
		GameCard[] row = new GameCard[7];
		for (int i = 0; i < 7; i++) {
			for (int j = 0; j < 7;j++) {
				row[j]=grid[i][j];
			}
			// The first call's result is discarded. That call clears the marks it set, so the
			// second call finds the same runs of three.
			if (collectLineMatches(row)!=null) {
				gridMatchTiles.addAll(collectLineMatches(row));
			}
		}
		GameCard[] col = new GameCard[7];
		for (int i = 0; i < 7; i++) {
			for (int j = 0; j < 7;j++) {
				col[j]=grid[j][i];
			}
			if (collectLineMatches(col)!=null) {
				gridMatchTiles.addAll(collectLineMatches(col));
			}
		}
		return gridMatchTiles;
	}

	/**
	 * Walks outward from tile along the first index, then along the second, gathering neighbours
	 * of the same kind. A direction's tiles are kept only when the run through tile is at least
	 * three long, and that length is then stored in group or depth. Kept tiles are locked and
	 * linked to a key tile, and tile is appended last. With no run the list is empty. Every cell
	 * walked must be non-null.
	 */
	private static List collectLinkedMatches(GameCard[][] grid, GameCard tile) {
		int col = tile.getCol();
		int row = tile.getRow();
		int kind = tile.getKind();
		List ret = new ArrayList<GameCard>();
		GameCard lastLinked;

		if(tile.isLocked()){
			// An already locked tile was gathered by an earlier call, so it joins that call's key.
			// buildMergeMap relies on this to tie the later tiles of a run to the first tile
			// scanned.
			lastLinked=tile.getLinked();
		}else{
			lastLinked=tile;
		}

		int start = col - 1;
		while (start >= 0){
			if (grid[start][row].getKind() != kind)
				break;
			ret.add(grid[start][row]);
			start--;
		}
		int end = col + 1;
		while (end < grid.length) {
			if (grid[end][row].getKind() != kind)
				break;
			ret.add(grid[end][row]);
			end++;
		}

		// start and end stop on the first tiles that differ, so a run of three needs a gap of four
		if (end - start >= 4) {
			tile.setLinked(lastLinked);
			tile.setGroup(end - start - 1);
		} else if ((end - start <= 3) && (ret.size() > 0)) {
			start++;
			while (start < end) {
				ret.remove(grid[start][row]);
				start++;
			}
		}

		start = row - 1;
		while (start >= 0) {
			if (grid[col][start].getKind() != kind)
				break;
			ret.add(grid[col][start]);
			start--;
		}
		end = row + 1;
		while (end < grid[0].length) {
			if (grid[col][end].getKind() != kind)
				break;
			ret.add(grid[col][end]);
			end++;
		}

		// Same rule along the second index. A run shorter than three leaves depth unchanged.
		if (end - start >= 4) {
			tile.setLinked(lastLinked);
			tile.setDepth(end - start - 1);
		} else if ((end - start <= 3) && (ret.size() > 0)) {
			start++;
			while (start < end) {
				ret.remove(grid[col][start]);
				start++;
			}

		}
		if (ret.size()>0) {
			Iterator it=ret.iterator();
			while (it.hasNext()) {
				GameCard temp=(GameCard)it.next();
				
					temp.setLinked(lastLinked);
					temp.setLocked(true);
					
			}
			// tile is added after the locking loop, so this call never locks tile itself.
			ret.add(tile);
		}

		return ret;
	}

	public static void setSwapCol(int swapCol) {
		BoardMatcher.swapCol = swapCol;
	}


	/**
	 * Returns at most one entry. It scans the rows of grid in order, takes the first tile with
	 * state 1 to 5 in each row, and keeps the last such tile found, mapped to its area with
	 * duplicates removed. States 1, 2 and 4 use the same helpers as expandSpecials; 3 uses
	 * getNeighborTiles and 5 uses collectSpecialTiles. The helper runs for every tile found, so an
	 * earlier tile whose list is replaced may already be marked completed by it. Every cell must
	 * be non-null.
	 */
	public static Map findSpecialGroups(GameCard[][] grid) {
		Map wants = new HashMap();
		List col = new ArrayList<GameCard>();
		GameCard special = null;
		for (GameCard[] row : grid) {
			int len = row.length;
			// a row without a special tile keeps the one found before
			GameCard found = special;
			for (int i = 0; i < len; i++) {
				GameCard tile = row[i];
				if (tile.getState() == 1) {
					col = getColumnTiles(grid, tile);
					found = tile;
					break;
				}
				if (tile.getState() == 2) {
					col = getRowTiles(grid, tile);
					found = tile;
					break;
				}
				if (tile.getState() == 4) {
					col = collectCrossTiles(grid, tile);
					found = tile;
					break;
				}
				if (tile.getState() == 3) {
					col = getNeighborTiles(grid, tile);
					found = tile;
					break;
				}
				if (tile.getState() == 5) {
					col = collectSpecialTiles(grid, tile, tile);
					found = tile;
					break;
				}
			}
			special = found;
		}

		if (special != null) {
			special.markCompleted(true);
			wants.put(special, removeDuplicates(col));
		}

		return wants;
	}


	public static void setBonusType(int bonusType) {
		BoardMatcher.bonusType = bonusType;
	}
	public static boolean allVisible(List<GameCard> tiles) {
		boolean ret = true;
		for (GameCard t : tiles) {
			if ((t == null) || (!t.isVisible())) {
				ret = false;
				break;
			}
		}
		return ret;
	}

	/**
	 * Groups the tiles by column and returns "col-lowestRow" for each column, joined by ';', in
	 * HashMap order. Example: tiles at (2,3), (2,1) and (4,0) give "2-1;4-0" or "4-0;2-1". An
	 * empty list gives an empty string.
	 */
	private static String groupRowsToString(List list) {
		String tmp = "";
		Map map = new HashMap();
		Iterator it = list.iterator();
		while (it.hasNext()) {
			GameCard pb = (GameCard) it.next();
			List rowList = null;
			if (map.containsKey(Integer.valueOf(pb.getCol())))
				rowList = (List) map.get(Integer.valueOf(pb.getCol()));
			else {
				rowList = new ArrayList();
			}
			rowList.add(Integer.valueOf(pb.getRow()));
			map.put(Integer.valueOf(pb.getCol()), rowList);
		}
		for (Map.Entry<Integer, List> entry : (Set<Map.Entry<Integer, List>>) map
				.entrySet()) {
			tmp += ((Integer) entry.getKey()).intValue();
			List item = (List) entry.getValue();
			Collections.sort(item);
			tmp += "-" + item.get(0) + ";";
		}
		if (tmp.length() > 0) {
			tmp = tmp.substring(0, tmp.length() - 1);
		}
		return tmp;
	}

	/**
	 * True as soon as any tile has a state above 0. Every cell must be non-null.
	 */
	public static boolean hasSpecialTile(GameCard[][] grid) {
		boolean isSpecial = false;
		for (GameCard[] elements : grid) {
			for (GameCard tiles : elements) {
				if (tiles.getState() > 0) {
					return true;
				}
			}
		}
		return isSpecial;
	}

	/**
	 * Builds one entry per run group, keyed by the group's first tile in scan order, then merges
	 * groups whose lists contain another group's key. Each cell goes through collectLinkedMatches,
	 * so tiles remain locked and linked, with group and depth set, after this returns. A tile of
	 * kind 22, 23 or 24 at second index 0 gets an entry holding only itself.
	 */
	public static Map buildMergeMap(GameCard[][] grid) {
		Map map = new HashMap();
		for (int i = 0; i < grid.length; i++)
			for (int j = 0; j < grid[0].length; j++)
				if ((grid[i][j] != null) && (grid[i][j].getKind() != -2)) {
					List linked = collectLinkedMatches(grid, grid[i][j]);
					List list = new ArrayList();
					if ((j==0) && ((grid[i][j].getKind() == 22) || (grid[i][j].getKind() == 23) || (grid[i][j].getKind() == 24))) {
						list.add(grid[i][j]);
						list = removeDuplicates(list);
						map.put(grid[i][j], list);
					}
					// A run counts when the key tile's group or depth, or both, is at least 3 in
					// the combinations listed. An unlocked tile becomes a key. A locked tile was
					// gathered by an earlier key's call, so its run goes into that key's list
					// instead, or is skipped when that key has no list yet.
					if ((linked != null)
							&& (linked.size() > 0)
							&& (grid[i][j].getLinked() != null)
							&& (((grid[i][j].getLinked().getGroup() >= 3) && (grid[i][j].getLinked().getDepth() == 0))
									|| ((grid[i][j].getLinked().getDepth() >= 3) && (grid[i][j].getLinked().getGroup() == 0)) || ((grid[i][j].getLinked().getGroup() >= 3) && (grid[i][j].getLinked().getDepth() >= 3)))) {
						if (grid[i][j].isLocked()) {
							list = (List) map.get(grid[i][j].getLinked());
							if (list == null || list.size() == 0) {
								continue;
							}
							boolean found = false;
							
							for (int k = 0; k < linked.size(); k++) {
								found = false;
								for (int m = 0; m < list.size(); m++) {
									if (list.get(m).equals(linked.get(k))) {
										found = true;
										break;
									}
								}
								if (!found) {
									list.add(linked.get(k));
									list = removeDuplicates(list);
									map.put(grid[i][j].getLinked(), list);
								}
							}
						}else {
							List unique=removeDuplicates(linked);
							map.put(grid[i][j], unique);
						}
					}
				}
		// Keys are copied first so that every key is compared against every list, including keys
		// that are later absorbed.
		List keys = new ArrayList();
		List toRemove = new ArrayList();
		for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
			keys.add(entry.getKey());
		}
		// merge groups whose lists contain another group's key tile
		for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
			List listTemp = (List) entry.getValue();
			for (int k = 0; k < keys.size(); k++) {
				if (!(keys.get(k).equals(entry.getKey()))) {
					for (int j = 0; j < listTemp.size(); j++) {
						if (listTemp.get(j).equals(keys.get(k))) {
							// The absorbed group's tiles that are not already in the current list
							// are appended, and its key is queued for removal. The break stops at
							// the first match in the list.
							List absorbed=(List) map.get(keys.get(k));
							toRemove.add(keys.get(k));
							List listToRemove=new ArrayList<GameCard>();
							Iterator it=absorbed.iterator();
							while (it.hasNext()) {
								GameCard tile=(GameCard)it.next();
								Iterator iterator=listTemp.iterator();
								while (iterator.hasNext()) {
									GameCard other=(GameCard)iterator.next();
									
									if (tile.equals(other)) {
										listToRemove.add(tile);
									}
								}
							}
							absorbed.removeAll(listToRemove);
							
							if (absorbed.size()>0) {
								listTemp.addAll(absorbed);
							}
							break;
						}
					}
				}
			}
		}
		// Keys are removed only after both loops, because removing from map while iterating its
		// entrySet would throw ConcurrentModificationException. Until then, an absorbed group can
		// still absorb others.
		Iterator removeIt=toRemove.iterator();
		while (removeIt.hasNext()) {
			GameCard key=(GameCard)removeIt.next();
			map.remove(key);
		}
		return map;
	}

	

	/**
	 * Returns false as soon as a tile of kind 0 to 19 could move one step and complete a run of
	 * three, and true otherwise. For each direction the target cell must not be kind -2. Two tiles
	 * of the same kind must then sit beside the target across the move, on both sides of it, or
	 * straight past it. Example: kind 5 at (2,3), kind 5 at (3,4) and (3,5), and a non -2 tile at
	 * (3,3) gives false. Every cell must be non-null.
	 */
	public static boolean noMatchesLeft(GameCard[][] grid) {
		boolean ret = true;
		for (int i = 0; i < grid.length; i++) {
			for (int j = 0; j < grid[0].length; j++) {
				int kind = grid[i][j].getKind();
				if ((grid[i][j].getKind() != -2)
						&& (grid[i][j].getKind() >= 0)
						&& (grid[i][j].getKind() <= 19)) {
					if ((i+1<grid.length) && (((j + 2 < grid[0].length)
							&& (kind == grid[(i+1)][(j + 1)].getKind()) && (kind == grid[(i+1)][(j + 2)].getKind()) && (grid[i+1][j].getKind()!=-2))
							|| ((j + 1 < grid[0].length)
									&& (j - 1 >= 0)
									&& (kind == grid[i+1][(j + 1)].getKind()) && (kind == grid[i+1][(j - 1)].getKind()) && (grid[i+1][j].getKind()!=-2))
							|| ((j - 2 >= 0)
									&& (kind == grid[i+1][(j - 1)].getKind()) && (kind == grid[i+1][(j - 2)].getKind()) && (grid[i+1][j].getKind()!=-2))
							|| ((i + 3 < grid.length)
									&& (kind == grid[(i+2)][j].getKind()
											&& (kind == grid[(i+3)][j].getKind()) && (grid[i+1][j].getKind()!=-2)))))
						
					{
						// The break only leaves the inner loop, but ret stays false, so the result
						// is unaffected.
						ret = false;
						break;
					}
					if ((i - 1 >= 0) && (((j + 2 < grid[0].length)
							&& (kind == grid[(i-1)][(j + 1)].getKind()) && (kind == grid[(i-1)][(j + 2)].getKind()) && (grid[i-1][j].getKind()!=-2))
							|| ((j + 1 < grid[0].length)
									&& (j - 1 >= 0)
									&& (kind == grid[i-1][j + 1].getKind()) && (kind == grid[i-1][j - 1].getKind()) && (grid[i-1][j].getKind()!=-2))
							|| ((j - 2 >= 0)
									&& (kind== grid[i-1][(j - 1)].getKind()) && (kind == grid[i-1][(j - 2)].getKind()) && (grid[i-1][j].getKind()!=-2))
									|| ((i - 3 >= 0)
											&& (kind == grid[(i-2)][j].getKind()
													&& (kind == grid[i-3][j].getKind()) && (grid[i-1][j].getKind()!=-2)))))
					{
						
						ret = false;
						break;
					}
					if ((j + 1 < grid[0].length) && (((i + 2 < grid.length)
							&& (kind == grid[(i+1)][(j + 1)].getKind()) && (kind == grid[(i+2)][(j + 1)].getKind()) && (grid[i][j+1].getKind()!=-2))
							|| ((i - 2 >= 0)
									&& (kind == grid[i-1][j + 1].getKind()) && (kind == grid[i-2][j + 1].getKind()) && (grid[i][j+1].getKind()!=-2))
							|| ((j + 3 < grid[0].length)
									&& (kind == grid[i][j+2].getKind())
											&& (kind == grid[i][j+3].getKind()) && (grid[i][j+1].getKind()!=-2))||
											((i + 1 < grid.length) && (i - 1 >= 0)
											&& (kind == grid[i-1][j + 1].getKind())
											&& (kind == grid[i+1][j+1].getKind()) && (grid[i][j+1].getKind()!=-2))))
						
					{
						
						ret = false;
						break;
					}
					if ((j - 1 >= 0)
							&& (((i + 2 < grid.length)
									&& (kind == grid[i+1][(j - 1)].getKind())
											&& (kind == grid[i+2][(j - 1)].getKind()) && (grid[i][j-1].getKind()!=-2))
											|| ((i - 2 >= 0)
													&& (kind == grid[i-1][(j - 1)].getKind())
															&& (kind == grid[i-2][(j - 1)].getKind()) && (grid[i][j-1].getKind()!=-2))
															|| ((j - 3 >= 0)
																	&& (kind == grid[i][j-2].getKind()) && (kind == grid[i][j-3].getKind()) && (grid[i][j-1].getKind()!=-2))||
																	((i + 1 < grid.length) && (i - 1 >= 0)
																	&& (kind == grid[i-1][j - 1].getKind())
																	&& (kind == grid[i+1][j-1].getKind()) && (grid[i][j-1].getKind()!=-2))))
						

					{
						ret = false;
						break;
					}

				}
			}
		}

		return ret;
	}

	/**
	 * Tests the same patterns as noMatchesLeft and returns the first hit as three tiles: the tile
	 * that would move, then the two it would line up with. The scan runs by first index, then
	 * second. The break together with isMatched stops both loops at the first hit. An empty list
	 * means no pattern was found. Only the scanned cell is checked for null; the cells it is
	 * compared with must be non-null.
	 */
	public static List findMatchGroups(GameCard[][] grid) {
		List ret = new ArrayList();
		boolean isMatched = false;
		for (int i = 0; i < grid.length; i++) {
			
			for (int j = 0; j < grid[0].length; j++) {
				if (grid[i][j]==null) {
					continue;
				}

				if ((grid[i][j].getKind() == -2)
						|| (grid[i][j].getKind() < 0)
						|| (grid[i][j].getKind() > 19))
					continue;
				int kind = grid[i][j].getKind();
				// Target one step along the first index. Each pattern below stops the scan with
				// its three tiles.
				if ((i + 1 < grid.length) && grid[i + 1][j].getKind()!=-2) {
					if ((j + 2 < grid[0].length)
							&& (kind == grid[i+1][(j + 1)].getKind())
							&& (kind == grid[i+1][(j + 2)].getKind())) {
						ret.add(grid[i][j]);
						ret.add(grid[i+1][(j + 1)]);
						ret.add(grid[i+1][(j + 2)]);
						isMatched = true;
						break;
					}

					if ((j + 1 < grid[0].length)&&(j - 1 >= 0)
							&& (kind == grid[i+1][(j + 1)].getKind())
									&& (kind == grid[i+1][(j - 1)].getKind())) {
								ret.add(grid[i][j]);
								ret.add(grid[i+1][(j + 1)]);
								ret.add(grid[i+1][(j - 1)]);
								isMatched = true;
								break;
							}

					if ((j - 2 >= 0)
							&& (kind == grid[i+1][(j - 1)].getKind())
									&& (kind == grid[i+1][(j - 2)].getKind())) {
								ret.add(grid[i][j]);
								ret.add(grid[i+1][(j - 1)]);
								ret.add(grid[i+1][(j - 2)]);
								isMatched = true;
								break;
							}
							if ((i + 3 < grid.length) && (kind == grid[i+2][j].getKind())
									&& (kind == grid[i+3][j].getKind())) {
								ret.add(grid[i][j]);
								ret.add(grid[i+2][j]);
								ret.add(grid[i+3][j]);
								isMatched = true;
								break;
							}

					
				}
				// Target one step back along the first index.
				if ((i - 1 >= 0)&& grid[i - 1][j].getKind()!=-2) {
					if ((j + 2 < grid[0].length)
							&& (kind == grid[i-1][j + 1].getKind())
									&& (kind == grid[i-1][j + 2].getKind())) {
								ret.add(grid[i][j]);
								ret.add(grid[i-1][j + 1]);
								ret.add(grid[i-1][j + 2]);
								isMatched = true;
								break;
							}

					if ((j + 1 < grid[0].length)&&(j - 1 >= 0)
							&& (kind == grid[i-1][j + 1].getKind())
									&& (kind == grid[i-1][j - 1].getKind())) {
								ret.add(grid[i][j]);
								ret.add(grid[i-1][j - 1]);
								ret.add(grid[i-1][j+1]);
								isMatched = true;
								break;
							}

					if ((j - 2 >= 0)
							&& (kind == grid[i-1][j - 1].getKind())
									&& (kind == grid[i-1][j - 2].getKind())) {
								ret.add(grid[i][j]);
								ret.add(grid[i-1][j - 1]);
								ret.add(grid[i-1][j - 2]);
								isMatched = true;
								break;
							}

					if ((i - 3 >= 0) && (kind == grid[i-2][j].getKind())
							&& (kind == grid[i-3][j].getKind())) {
						ret.add(grid[i][j]);
						ret.add(grid[i-2][j]);
						ret.add(grid[i-3][j]);
						isMatched = true;
						break;
					}
				}
				// Target one step along the second index. The last two patterns cover a straight
				// continuation and a pair on both sides of the target.
				if ((j + 1 < grid[0].length)&& grid[i][j + 1].getKind()!=-2 ) {
					if ((i + 2 < grid.length)
							&& (kind == grid[i+1][(j + 1)].getKind())
									&& (kind == grid[i+2][(j + 1)].getKind())) {
								ret.add(grid[i][j]);
								ret.add(grid[i+1][(j + 1)]);
								ret.add(grid[i+2][(j + 1)]);
								isMatched = true;
								break;
							}

					if ((i - 2 >= 0)
							&& (kind == grid[i-1][(j + 1)].getKind())
									&& (kind == grid[i-2][(j + 1)].getKind())) {
								ret.add(grid[i][j]);
								ret.add(grid[i-1][(j + 1)]);
								ret.add(grid[i-2][(j + 1)]);
								isMatched = true;
								break;
							}

					if ((j + 3 < grid[0].length) && (kind == grid[i][j+2].getKind())
							&& (kind == grid[i][j+3].getKind())) {
						ret.add(grid[i][j]);
						ret.add(grid[i][j+2]);
						ret.add(grid[i][j+3]);
						isMatched = true;
						break;
					}

					if ((i + 1 < grid.length) && (i - 1 >= 0)
							&& (kind == grid[i-1][(j + 1)].getKind())
									&& (kind == grid[i+1][(j + 1)].getKind())) {
								ret.add(grid[i][j]);
								ret.add(grid[i-1][(j + 1)]);
								ret.add(grid[i+1][(j + 1)]);
								isMatched = true;
								break;
							}
				}
				// Target one step back along the second index.
				if ((j - 1 >= 0)&& grid[i][j - 1].getKind()!=-2) {
					if ((i + 2 < grid.length)
							&& (kind == grid[i+1][(j - 1)].getKind())
									&& (kind == grid[i+2][(j - 1)].getKind())) {
								ret.add(grid[i][j]);
								ret.add(grid[i+1][(j - 1)]);
								ret.add(grid[i+2][(j - 1)]);
								isMatched = true;
								break;
							}
					if ((i - 2 >= 0)
							&& (kind == grid[i-1][(j - 1)].getKind())
									&& (kind == grid[i-2][(j - 1)].getKind())) {
								ret.add(grid[i][j]);
								ret.add(grid[i-1][(j - 1)]);
								ret.add(grid[i-2][(j - 1)]);
								isMatched = true;
								break;
							}
					if ((j - 3 >= 0) && (kind == grid[i][j-2].getKind())
							&& (kind == grid[i][j-3].getKind())) {
						ret.add(grid[i][j]);
						ret.add(grid[i][j-2]);
						ret.add(grid[i][j-3]);
						isMatched = true;
						break;
					}
					if ((i + 1 < grid.length) && (i - 1 >= 0)
							&& (kind == grid[i-1][(j - 1)].getKind())
									&& (kind == grid[i+1][(j - 1)].getKind())) {
								ret.add(grid[i][j]);
								ret.add(grid[i-1][(j - 1)]);
								ret.add(grid[i+1][(j - 1)]);
								isMatched = true;
								break;
							}

				}
			}
			if (isMatched) {
				break;
			}
		}
		return ret;
	}
	
	/**
	 * Unlike findBonusTile, empty cells are allowed.
	 */
	public static boolean hasSpecialKind(GameCard[][] grid) {
		boolean ret=false;
		for (int i = 0; i < grid.length; i++) {
			for (int j = 0; j < grid[i].length; j++) {
				if (grid[i][j]!=null&&(grid[i][j].getKind()==22||grid[i][j].getKind()==23||grid[i][j].getKind()==24)) {
					return true;
				}
			}
		}
		return ret;
	}
	/**
	 * Returns the last tile of kind 22, 23 or 24, scanning the 7x7 grid by first index and then
	 * second, or null when there is none. Every cell must be non-null.
	 */
	public static GameCard findBonusTile(GameCard[][] grid) {
		GameCard tmp=null;
		for (int i = 0; i < 7; i++) {
			for (int j = 0; j < 7; j++) {
				if (grid[i][j].getKind()==22||grid[i][j].getKind()==23||grid[i][j].getKind()==24) {
					tmp=grid[i][j];
				}
			}
		}
		return tmp;
	}
}
