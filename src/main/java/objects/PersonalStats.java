/*
 * Holds a player's aggregated figures: games played as an int, each stat as a double, plus three
 * composite values read through the ROTO8, ROTO9 and DFS accessors. getStatByCategory turns a
 * category code into display text. It builds made/attempted strings, percentage strings through
 * SpecialTools and a full rebound breakdown itself, and hands every other code to a private
 * single-value lookup.
 */
package objects;

import extras.SpecialTools;

public class PersonalStats {
	
	private int GP;
	private double MIN, PTS, STL, AST, TOV, BLK, DREB, OREB, TREB, FGM, FGA, TPM, TPA, FTM, FTA, FGPCT, FTPCT, TPPCT;
	private double ROTO8, ROTO9, DFS;
	
	private SpecialTools specTools;

	public PersonalStats() {
		GP = 0;
		MIN = PTS = STL = AST = TOV = BLK = DREB = OREB = TREB = FGM = FGA = TPM = TPA = FTM = FTA = FGPCT = FTPCT = TPPCT = 0;
        ROTO8 = ROTO9 = DFS = 0;

        // Used only by getStatByCategory, to format the percentages in the FULL shooting codes.
        specTools = new SpecialTools();
	}
	
	public void setGP(int inGP) {this.GP = inGP;}
	
	public void setMIN(double inMIN) {this.MIN = inMIN;}
	
	public void setPTS(double inPTS) {this.PTS = inPTS;}
	
	public void setSTL(double inSTL) {this.STL = inSTL;}
	
	public void setAST(double inAST) {this.AST = inAST;}
	
	public void setTOV(double inTOV) {this.TOV = inTOV;}
	
	public void setBLK(double inBLK) {this.BLK = inBLK;}
	
	public void setDREB(double inDREB) {this.DREB = inDREB;}
	
	public void setOREB(double inOREB) {this.OREB = inOREB;}
	
	public void setTREB(double inTREB) {this.TREB = inTREB;}
	
	public void setFGM(double inFGM) {this.FGM = inFGM;}
	
	public void setFGA(double inFGA) {this.FGA = inFGA;}
	
	public void setFGPCT(double inFGPCT) {this.FGPCT = inFGPCT;}
	
	public void setFTM(double inFTM) {this.FTM = inFTM;}
	
	public void setFTA(double inFTA) {this.FTA = inFTA;}
	
	public void setFTPCT(double inFTPCT) {this.FTPCT = inFTPCT;}
	
	public void setTPM(double inTPM) {this.TPM = inTPM;}
	
	public void setTPA(double inTPA) {this.TPA = inTPA;}
	
	public void setTPPCT(double inTPPCT) {this.TPPCT = inTPPCT;}
	
	public void setROTO8(double inROTO8) {this.ROTO8 = inROTO8;}
	
	public void setROTO9(double inROTO9) {this.ROTO9 = inROTO9;}
	
	public void setDFS(double inDFS) {this.DFS = inDFS;}

	public int getGP() {return GP;}

	public double getMIN() {return MIN;}

	public double getPTS() {return PTS;}

	public double getSTL() {return STL;}

	public double getAST() {return AST;}

	public double getTOV() {return TOV;}

	public double getBLK() {return BLK;}

	public double getDREB() {return DREB;}

	public double getOREB() {return OREB;}

	public double getTREB() {return TREB;}

	public double getFGM() {return FGM;}

	public double getFGA() {return FGA;}

	public double getFGPCT() {return FGPCT;}

	public double getFTM() {return FTM;}

	public double getFTA() {return FTA;}

	public double getFTPCT() {return FTPCT;}

	public double getTPM() {return TPM;}

	public double getTPA() {return TPA;}

	public double getTPPCT() {return TPPCT;}

	public double getROTO8() {return ROTO8;}

	public double getROTO9() {return ROTO9;}

	public double getDFS() {return DFS;}
	
	/**
	 * Exact codes and their aliases are tried first, so 3PT reads made threes. Only after they all
	 * fail do the substring tests run. Any code containing 8 gives ROTO8; failing that, any code
	 * containing 9 gives ROTO9, so a code holding both digits returns ROTO8. GP has no code and,
	 * like any unknown code, gives 0. A null code throws NullPointerException because equals is
	 * called on it. Percentages come back unscaled.
	 */
	private double getStatSingleValueByCategory (String category) {
		return (category.equals("MIN")) ? getMIN() : (
			(category.equals("PTS")) ? getPTS() : (
			(category.equals("TREB") || category.equals("REB")) ? getTREB() : (
			(category.equals("OREB")) ? getOREB() : (
			(category.equals("DREB")) ? getDREB() : (
			(category.equals("AST")) ? getAST() : (
			(category.equals("STL")) ? getSTL() : (
			(category.equals("BLK")) ? getBLK() : (
			(category.equals("TOV") || category.equals("TO")) ? getTOV() : (
			(category.equals("TPM") || category.equals("3PM") || category.equals("3PT")) ? getTPM() : (
			(category.equals("TPA") || category.equals("3PA")) ? getTPA() : (
			(category.equals("TPPCT") || category.equals("3PPCT") || category.equals("3P%")) ? getTPPCT() :
			(category.equals("FGM")) ? getFGM() : (
			(category.equals("FGA")) ? getFGA() : (
			(category.equals("FGPCT") || category.equals("FG%")) ? getFGPCT() : (
			(category.equals("FTM")) ? getFTM() : (
			(category.equals("FTA")) ? getFTA() : (
			(category.equals("FTPCT") || category.equals("FT%")) ? getFTPCT() : (
			(category.contains("8")) ? getROTO8() : (
			(category.contains("9")) ? getROTO9() : (
			(category.contains("DFS")) ? getDFS() : 0
			)))))))))))))))))));
	}
	
	/**
	 * The values are doubles, so the text carries decimals: 7 made of 15 attempted yields
	 * "7.0/15.0". The FULL shooting forms append a percentage from convertDoubleToPCT with 0 as
	 * its second argument. FULL REB gives the total and then offensive and defensive in brackets,
	 * such as "8.0(3.0, 5.0)". Only these seven codes are handled here. Plain REB falls through to
	 * the total rebounds, and every other code becomes its single value as text.
	 */
	public String getStatByCategory(String category) {
		return (category.equals("FG")) ? getFGM() + "/" + getFGA() : (
					(category.equals("FT")) ? getFTM() + "/" + getFTA() : (
							(category.equals("3P")) ? getTPM() + "/" + getTPA() : (
									(category.equals("FULL FG")) ? getFGM() + "/" + getFGA() + ", " + this.specTools.convertDoubleToPCT(getFGPCT(), 0) : (
											(category.equals("FULL FT")) ? getFTM() + "/" + getFTA() + ", " + this.specTools.convertDoubleToPCT(getFTPCT(), 0) : (
													(category.equals("FULL 3P")) ? getTPM() + "/" + getTPA() + ", " + this.specTools.convertDoubleToPCT(getTPPCT(), 0) : (
															(category.equals("FULL REB")) ? getTREB() + "(" + getOREB() + ", " + getDREB() + ")" : (getStatSingleValueByCategory(category) + "")
															)
													)
											)
									)
							)
				);
	}
}
