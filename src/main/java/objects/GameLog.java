/*
 * Stores one player's line from a single game: identity, date, opponent, court and result codes,
 * minutes, integer counting stats and double percentages. Two lookups map a category code to a
 * value. getStatSingleValueByCategory returns an int for a single stat. getStatByCategory builds
 * display text: it handles made/attempted pairs and the rebound split itself and passes every
 * other code on to the single-value lookup.
 */
package objects;

public class GameLog {
	private String PLAYER_ID;
	private SimpleDate GAMEDATE;
	private String NAME, TEAM, OPP, HEALTH;
	/**
	 * COURT and RESULT are not set by the constructor, so they hold Java's zero char until a
	 * setter runs.
	 */
	private char COURT, RESULT;
	private boolean GP;
	private double MIN;
	private int FGM, FGA, TPM, TPA, FTM, FTA, DREB, OREB, TREB, AST, STL, BLK, TOV, PTS;
	private double VALUE, FGPCT, TPPCT, FTPCT;
	
	public GameLog() {
		PLAYER_ID = "";
		GAMEDATE = new SimpleDate();
		NAME = TEAM = OPP = "";
		GP = false;
		MIN = 0;
		FGM = FGA = TPM = TPA = FTM = FTA = DREB = OREB = TREB = AST = STL = TOV = BLK = PTS = 0;
		FGPCT = TPPCT = FTPCT = VALUE = 0;
		HEALTH = "";
	}
	
	public void setGAMEDATE(SimpleDate inGAMEDATE) {this.GAMEDATE = inGAMEDATE;}
	
	public void setNAME(String inNAME) {this.NAME = inNAME;}
	
	public void setTEAM(String inTEAM) {this.TEAM = inTEAM;}
	
	public void setOPP(String inOPP) {this.OPP = inOPP;}
	
	public void setCOURT(char inCOURT) {this.COURT = inCOURT;}
	
	/**
	 * Keeps only the first character, so "Home" stores 'H'. An empty string throws
	 * StringIndexOutOfBoundsException. setRESULT(String) below behaves the same way.
	 */
	public void setCOURT(String inCOURT) {this.COURT = inCOURT.charAt(0);}
	
	public void setRESULT(char inRESULT) {this.RESULT = inRESULT;}
	
	public void setRESULT(String inRESULT) {this.RESULT = inRESULT.charAt(0);}
	
	public void setGP(boolean inGP) {this.GP = inGP;}
	
	/**
	 * Only exactly 1 counts as played; 0, 2 or any other value stores false.
	 */
	public void setGP(int inGP) {this.GP = (inGP == 1);}
	
	public void setMIN(double inMIN) {this.MIN = inMIN;}
	
	public void setPTS(int inPTS) {this.PTS = inPTS;}
	
	public void setSTL(int inSTL) {this.STL = inSTL;}
	
	public void setAST(int inAST) {this.AST = inAST;}
	
	public void setTOV(int inTO) {this.TOV = inTO;}
	
	public void setBLK(int inBLK) {this.BLK = inBLK;}
	
	public void setDREB(int inDREB) {this.DREB = inDREB;}
	
	public void setOREB(int inOREB) {this.OREB = inOREB;}
	
	public void setTREB(int inTREB) {this.TREB = inTREB;}
	
	public void setFGM(int inFGM) {this.FGM = inFGM;}
	
	public void setFGA(int inFGA) {this.FGA = inFGA;}
	
	public void setFGPCT(double inFGPCT) {this.FGPCT = inFGPCT;}
	
	public void setFTM(int inFTM) {this.FTM = inFTM;}
	
	public void setFTA(int inFTA) {this.FTA = inFTA;}
	
	public void setFTPCT(double inFTPCT) {this.FTPCT = inFTPCT;}
	
	public void setTPM(int inTPM) {this.TPM = inTPM;}
	
	public void setTPA(int inTPA) {this.TPA = inTPA;}
	
	public void setTPPCT(double inTPPCT) {this.TPPCT = inTPPCT;}
	
	public void setVALUE(double inVALUE) {this.VALUE = inVALUE;}
	
	public SimpleDate getGAMEDATE() {return this.GAMEDATE;}
	
	public String getNAME() {return this.NAME;}
	
	public String getTEAM() {return this.TEAM;}
	
	public String getOPP() {return this.OPP;}
	
	public char getCOURT() {return this.COURT;}
	
	public char getRESULT() {return this.RESULT;}
	
	public boolean getGP() {return this.GP;}
	
	public double getMIN() {return this.MIN;}
	
	public int getPTS() {return this.PTS;}
	
	public int getSTL() {return this.STL;}
	
	public int getAST() {return this.AST;}
	
	public int getTOV() {return this.TOV;}
	
	public int getBLK() {return this.BLK;}
	
	public int getDREB() {return this.DREB;}
	
	public int getOREB() {return this.OREB;}
	
	public int getTREB() {return this.TREB;}
	
	public int getFGM() {return this.FGM;}
	
	public int getFGA() {return this.FGA;}
	
	public double getFGPCT() {return this.FGPCT;}
	
	public int getFTM() {return this.FTM;}
	
	public int getFTA() {return this.FTA;}
	
	public double getFTPCT() {return this.FTPCT;}
	
	public int getTPM() {return this.TPM;}
	
	public int getTPA() {return this.TPA;}
	
	public double getTPPCT() {return this.TPPCT;}

	public double getVALUE() {return this.VALUE;}
	
	public int getStatSingleValueByCategory(String category) {
		// Maps each category code, including aliases such as REB, TO and 3PM, to an int.
		// Percentages are multiplied by 100 and truncated, so an FGPCT of 0.456 gives 45. MIN is
		// truncated as well, so 34.9 gives 34. Because each test calls equals on the constant, a
		// null or unknown code falls through to 0 instead of throwing.
		return ("PTS".equals(category)) ? getPTS() : (
				("TREB".equals(category) || "REB".equals(category)) ? getTREB() : (
						("OREB".equals(category)) ? getOREB() : (
								("DREB".equals(category)) ? getDREB() : (
										("AST".equals(category)) ? getAST() : (
													("STL".equals(category)) ? getSTL() : (
															("BLK".equals(category)) ? getBLK() : (
																	("TOV".equals(category) || "TO".equals(category)) ? getTOV() : (
																			("TPM".equals(category) || "3PM".equals(category)) ? getTPM() : (
																					("TPA".equals(category) || "3PA".equals(category)) ? getTPA() : (
																							("TPPCT".equals(category) || "3PPCT".equals(category) || "3P%".equals(category)) ? (int)(getTPPCT()*100) : (
																									("FGM".equals(category)) ? getFGM() : (
																											("FGA".equals(category)) ? getFGA() : (
																													("FGPCT".equals(category) || "FG%".equals(category)) ? (int)(getFGPCT()*100) : (
																															("FTM".equals(category)) ? getFTM() : (
																																	("FTA".equals(category)) ? getFTA() : (
																																			("FTPCT".equals(category) || "FT%".equals(category)) ? (int)(getFTPCT()*100) : (
																																					("MIN".equals(category)) ? (int)getMIN() : 0
																																							)
																																			)
																																	)
																															)
																													)
																											)
																									)
																							)
																					)
																			)
																	)
															)
															)
											)
									)
							)
					);
	}
		
	public String getStatByCategory(String category) {
		// Pairs are joined as made/attempted, so 7 made of 15 field-goal attempts gives "7/15".
		// REB is caught here and rendered as offensive then defensive, such as "2, 5". The REB
		// alias in the single-value lookup is therefore reached only by calling that method
		// directly. Any other code returns the single value as text.
		return ("FG".equals(category)) ? getFGM() + "/" + getFGA() : (
					("FT".equals(category)) ? getFTM() + "/" + getFTA() : (
							("3P".equals(category)) ? getTPM() + "/" + getTPA() : (
										("REB".equals(category)) ? getOREB() + ", " + getDREB() : (getStatSingleValueByCategory(category) + "")
									)
							)
				);
	}

	public String getPLAYER_ID() {
		return PLAYER_ID;
	}

	public void setPLAYER_ID(String PLAYER_ID) {
		this.PLAYER_ID = PLAYER_ID;
	}

	public String getHEALTH() {
		return HEALTH;
	}

	public void setHEALTH(String HEALTH) {
		this.HEALTH = HEALTH;
	}
	
}
