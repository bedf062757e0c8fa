/*
 * Fixed window and icon sizes plus the default button colour, read through static getters. The
 * fixed sizes are built as a new Dimension on every call, so a caller that changes its copy does
 * not affect later callers.
 */
package br.gov.rn.tce.siai.dp.coleta.configuration;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;

public class InternalConfiguration {

    public static Color getDefaultButtonColor() {
        return Color.WHITE;
    }

    public static Dimension getDefaultRibbonIconDimension() {
        return new Dimension(16, 16);
    }

    /**
     * Reads the current screen size from the AWT toolkit on every call, so the entrance size
     * follows the display rather than a constant.
     */
    public static Dimension getEntranceDimension() {
        return Toolkit.getDefaultToolkit().getScreenSize();
    }

    public static Dimension getRemessaFormDimension() {
        return new Dimension(950, 660);
    }

    public static Dimension getSearchFormDimension() {
        return new Dimension(900, 600);
    }

    public static Dimension getLoginFormDimension() {
        return new Dimension(550, 240);
    }

    public static Dimension getItemContrachequeFormDimension() {
        return new Dimension(550, 300);
    }

    public static Dimension getConfiguracaoOrgaoFormDimension() {
        return new Dimension(650, 600);
    }

    public static Dimension getListaConfiguracaoOrgaoFormDimension() {
        return new Dimension(700, 400);
    }
    
    public static Dimension getVinculoFormDimension(){
        return new Dimension(450, 300);
    }

    public static Dimension getJRViewerDimension() {
        return new Dimension(900, 800);
    }
    
    public static Dimension getClonarRemessaFormDimension() {
        return new Dimension(300, 250);
    }

}
